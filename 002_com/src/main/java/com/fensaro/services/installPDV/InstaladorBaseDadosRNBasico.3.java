/*
 * Builds the default records an installer puts into the point-of-sale base: fourteen receipt forms
 * and two currencies, each from its own factory method that returns one new object. Every
 * criaForma method resolves what it needs through getConcentrador(). It takes status events by
 * their ES code from the event registry, and the currency filed under
 * MoedaSimples.COD_MOEDA_PADRAO, which is the code criaMoeda1 gives its Moeda. criaForma2 and
 * criaForma3 also fetch the receipt form stored under integer key 1, the code criaForma1 uses, so
 * these methods depend on those records already being in the registries. Any ExcecaoP2k is logged
 * and rethrown as an unchecked Error.
 */
package com.fensaro.services.installPDV;

import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.informacoesCredito.EventoDeStatus;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.moeda.MoedaSimples;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.FormaCancTEF;
import com.fensaro.info.recebimentos.FormaCheque;
import com.fensaro.info.recebimentos.FormaGenerica;
import com.fensaro.info.recebimentos.FormaTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.FormaTEFDebitoMagnetico;
import com.fensaro.info.recebimentos.FormaTicketOnLine;
import com.fensaro.info.recebimentos.FormaTroco;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.ParametrosAcatamentoCheques;
import com.fensaro.info.recebimentos.ParametrosDadosCheque;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Each factory method returns the object it builds and none of them keeps it in a field, so
 * storing the result is up to the caller. The number in a method's name is not the form's code:
 * criaForma3 builds code 4, criaForma7 builds code 9, and so on.
 */
public class InstaladorBaseDadosRNBasico
{
    private CSIBigDecimal zero=CSIBigDecimal.getZero();
    
    public Loja criaLoja01()
    {
        return null;
    }

    /**
     * Builds generic form code 1, tied to status events ES04 and ES05, paying in the default
     * currency with setParcelavel(false). It is the only generic form whose change entry wraps the
     * form itself.
     */
    public FormasRecebimento criaForma1()
    {
        FormasRecebimento forma = null;
        try
        {
            // Each busca result is cast to EventoDeStatus and only its key is passed on. If the
            // registry returns another type, the ClassCastException is not caught here, because
            // only ExcecaoP2k is handled.
            EventoDeStatus ev1= (EventoDeStatus)getConcentrador().getCadastroEventos().busca(new ChaveString ("ES04"));
            EventoDeStatus ev2= (EventoDeStatus)getConcentrador().getCadastroEventos().busca(new ChaveString ("ES05")); 
            forma = new FormaGenerica(1,Mensagens.getDescricao("INST001"),Mensagens.getDescricao("INST001"),ev1.getChave(), ev2.getChave());  
           	forma.incluiMoeda(getConcentrador().getCadastroMoeda().busca(new ChaveString (MoedaSimples.COD_MOEDA_PADRAO))) ;            
            // The change entry is built around the form under construction, while criaForma2 and
            // criaForma3 wrap the form looked up under key 1. It has change type 1 and a ceiling
            // of 9999999.99.
            FormaTroco formaTroco = new FormaTroco (forma);
 		    formaTroco.setTipoTroco(1);
            formaTroco.setValorMaximo(new CSIBigDecimal("9999999.99"));
            forma.incluiFormaTroco(formaTroco);     
            forma.setParcelavel(false);
        }
        catch (ExcecaoP2k e)
        {
            CSIDebug.println(e);
            // Error is unchecked, so callers need no throws clause. The message carries no cause,
            // so the original exception survives only in the debug print just above.
            throw new Error("Erro na inicialização do plano");
        }
        return forma;
    }
 
    
    //Eventos de Status    
    public FormasRecebimento criaForma10()
    {
        FormaGenerica forma = null;
        try
        {
            EventoDeStatus ev3= (EventoDeStatus)getConcentrador().getCadastroEventos().busca(new ChaveString ("ES08"));
            EventoDeStatus ev4= (EventoDeStatus)getConcentrador().getCadastroEventos().busca(new ChaveString ("ES09")); 
            
            
            forma = new FormaGenerica(11,Mensagens.getDescricao("INST260"),"Carne",ev3.getChave(), ev4.getChave());  
            // The masks are a day/month/year date, a money value written with dots between
            // thousands and a comma before two decimals, and twenty Z positions for the card
            // number.
            forma.incluiDadoGenerico(new DadoGenerico("001", "Data Venc.",3, "dd/mm/yyyy")); 
            forma.incluiDadoGenerico(new DadoGenerico("002", "Valor",1, "ZZZ.ZZZ.ZZ9,99"));
            forma.incluiDadoGenerico(new DadoGenerico("003", "No.Carta",2, "ZZZZZZZZZZZZZZZZZZZZ"));
            forma.incluiMoeda(getConcentrador().getCadastroMoeda().busca(new ChaveString (MoedaSimples.COD_MOEDA_PADRAO))) ;
            forma.setParcelavel(true);                
        }
        catch (ExcecaoP2k e)
        {
            CSIDebug.println(e);
            throw new Error("Erro na inicialização do plano");
        }
        return forma;
    }    
    
    //Eventos de Status
    public FormasRecebimento criaForma11()
    {
        FormaGenerica forma = null;
        try
        {
            EventoDeStatus ev3= (EventoDeStatus)getConcentrador().getCadastroEventos().busca(new ChaveString ("ES08"));
            EventoDeStatus ev4= (EventoDeStatus)getConcentrador().getCadastroEventos().busca(new ChaveString ("ES09")); 
            forma = new FormaGenerica(12,Mensagens.getDescricao("INST258"),"Carta Credito Normal",ev3.getChave(), ev4.getChave());  
            forma.incluiDadoGenerico(new DadoGenerico("001", "Data Venc.",3, "dd/mm/yyyy")); 
            forma.incluiDadoGenerico(new DadoGenerico("002", "Grupo",2, "ZZZZZZZZZZZZZZZZZZZZ"));
            forma.incluiDadoGenerico(new DadoGenerico("003", "Cota",2, "ZZZZZZZZZZZZZZZZZZZZ"));
            forma.incluiDadoGenerico(new DadoGenerico("004", "Valor",1, "ZZZ.ZZZ.ZZ9,99"));
            forma.incluiDadoGenerico(new DadoGenerico("005", "No.Carta",2, "ZZZZZZZZZZZZZZZZZZZZ"));
            forma.incluiMoeda(getConcentrador().getCadastroMoeda().busca(new ChaveString (MoedaSimples.COD_MOEDA_PADRAO))) ;
            forma.setParcelavel(true);                
        }
        catch (ExcecaoP2k e)
        {
            CSIDebug.println(e);
            throw new Error("Erro na inicialização do plano");
        }
        return forma;
    }    
    
 
    
    //INICIO MODULO CHEQUES
    public FormasRecebimento criaForma2()
    {
        FormasRecebimento forma = null;
        try
        {
            ParametrosAcatamentoCheques paramAcatamento = new ParametrosAcatamentoCheques();
            paramAcatamento.setLimiteChequesRegistrados(10);
            paramAcatamento.setLimiteNumeroChequesEmitidos(10);
            
            // From here to the end of the method, the local zero shadows the field of the same
            // name.
            CSIBigDecimal cem = new CSIBigDecimal("100.00"); 
            CSIBigDecimal zero = new CSIBigDecimal("0.00"); 
            
            paramAcatamento.setLimiteValorAcumuladoCheques(cem);

             // All four approval minimums are 0.00 here, while criaForma6 sets each of them to
             // 10.00.
             paramAcatamento.setValorMinimoAcataAprovacaoCTF(zero);
            paramAcatamento.setValorMinimoAcataAprovacaoHistoricoCheques(zero);
            paramAcatamento.setValorMinimoAcataAprovacaoListaRestritivaCartao(zero);
            paramAcatamento.setValorMinimoAcataAprovacaoListaRestritivaCheques(zero);

            // FormaCheque takes ES07 first and ES06 second, a different pair from the generic
            // forms.
            EventoDeStatus evchq1= (EventoDeStatus)getConcentrador().getCadastroEventos().busca(new ChaveString ("ES07"));
            EventoDeStatus evchq2= (EventoDeStatus)getConcentrador().getCadastroEventos().busca(new ChaveString ("ES06"));
 
            ParametrosDadosCheque paramDadoCheque =new ParametrosDadosCheque();           
            forma = new FormaCheque(2,Mensagens.getDescricao("INST123"),Mensagens.getDescricao("INST123"),evchq1.getChave(), evchq2.getChave(), paramAcatamento);
            forma.incluiMoeda(getConcentrador().getCadastroMoeda().busca(new ChaveString (MoedaSimples.COD_MOEDA_PADRAO))) ;
            // Change for this form goes through the receipt form registered under integer key 1,
            // with change type 2 and a ceiling from CSIBigDecimal.getCem(). criaForma1 builds the
            // form with code 1, so it should be registered before this method runs.
            FormaTroco formaTroco = new FormaTroco(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira (1)));
            formaTroco.setTipoTroco(2);
            formaTroco.setValorMaximo(CSIBigDecimal.getCem());
            forma.incluiFormaTroco(formaTroco);
            forma.setParcelavel(false);
                
        }
        catch (ExcecaoP2k e)
        {
            CSIDebug.println(e);
            throw new Error("Erro na inicialização do plano");
        }
        return forma;
    }    

     /**
      * Builds generic form code 4 with one two-character field (mask ZZ) labelled from INST003.
      * Its history and restrictive lists are named for Cupom, its approval values are 2
      * (NumPassagens) and 500.00 (TotalAculado), and its change goes through form 1.
      */
     public FormasRecebimento criaForma3(){
        FormaGenerica forma = null;
        try
        {
           EventoDeStatus ev3 = (EventoDeStatus)getConcentrador().getCadastroEventos().busca(new ChaveString ("ES08"));
            EventoDeStatus ev4 = (EventoDeStatus)getConcentrador().getCadastroEventos().busca(new ChaveString ("ES09")); 
			forma = new FormaGenerica(4,Mensagens.getDescricao("INST002"),Mensagens.getDescricao("INST002"),ev3.getChave(), ev4.getChave()); 
			forma.incluiDadoGenerico(new DadoGenerico("001", Mensagens.getDescricao("INST003"),2, "ZZ"));
			// Both list hosts are the loopback host, and the list names are the only thing that
			// differs among the forms that use lists: Cupom, Convenio and Associado.
			forma.setHostListaHistorico("127.0.0.1");
			forma.setHostListaRestritivaLocal("127.0.0.1");
			forma.setNomeListaHistorico("ListaHistoricoCupom");
			forma.setNomeListaRestritiva("ListaRestrCupom");
			forma.setValorAprovacaoNumPassagens(2);		
			forma.setValorAprovacaoTotalAculado(new CSIBigDecimal("500.00"));;
			forma.incluiMoeda(getConcentrador().getCadastroMoeda().busca(new ChaveString (MoedaSimples.COD_MOEDA_PADRAO))) ;
            // Same change setup as criaForma2, with form key 1 and change type 2, but the ceiling
            // is 10.00 instead of getCem().
            FormaTroco formaTroco = new FormaTroco(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira (1)));
            formaTroco.setTipoTroco(2);
            formaTroco.setValorMaximo(new CSIBigDecimal("10.00"));
            forma.incluiFormaTroco(formaTroco);
            forma.setParcelavel(false);
           
          	
        }
        catch (ExcecaoP2k e)
        {
            CSIDebug.println(e);
            throw new Error("Erro na inicialização do plano");
        }
        return forma;
    }    
    
	
	//Eventos de Status 
      public FormasRecebimento criaForma4()
    {
        FormaGenerica forma = null;
        try
        {
            EventoDeStatus ev3 = (EventoDeStatus)getConcentrador().getCadastroEventos().busca(new ChaveString ("ES08"));
            EventoDeStatus ev4 = (EventoDeStatus)getConcentrador().getCadastroEventos().busca(new ChaveString ("ES09")); 
			forma = new FormaGenerica(6,Mensagens.getDescricao("INST004"),Mensagens.getDescricao("INST004"),ev3.getChave(), ev4.getChave()); 
			forma.setHostListaHistorico("127.0.0.1");
			forma.setHostListaRestritivaLocal("127.0.0.1");
			forma.setNomeListaHistorico("ListaHistoricoConvenio");
			forma.setNomeListaRestritiva("ListaRestrConvenio");
			forma.setValorAprovacaoNumPassagens(200);		
			forma.setValorAprovacaoTotalAculado(new CSIBigDecimal("5000.00"));;
			forma.setDescricaoIdentificacaoCliente(Mensagens.getDescricao("INST007"));
			forma.setMascaraIDCliente("ZZ");
			forma.setParcelavel(true);
			forma.incluiMoeda(getConcentrador().getCadastroMoeda().busca(new ChaveString (MoedaSimples.COD_MOEDA_PADRAO))) ;
            forma.setParcelavel(true);
			
        }
        catch (ExcecaoP2k e)
        {
            CSIDebug.println(e);
            throw new Error("Erro na inicialização do plano");
        }
        return forma;
    }    
 
     /**
      * Builds the plainest generic form, code 5. It has events ES08/ES09 and the default currency,
      * with no captured fields, lists or change entry, and setParcelavel(false).
      */
     public FormasRecebimento criaForma5()
    {
        FormasRecebimento forma = null;
        try
        {
            EventoDeStatus ev3 = (EventoDeStatus)getConcentrador().getCadastroEventos().busca(new ChaveString ("ES08"));
            EventoDeStatus ev4 = (EventoDeStatus)getConcentrador().getCadastroEventos().busca(new ChaveString ("ES09")); 
			forma = new FormaGenerica(5,Mensagens.getDescricao("INST005"),Mensagens.getDescricao("INST005"),ev3.getChave(), ev4.getChave()); 
			forma.incluiMoeda(getConcentrador().getCadastroMoeda().busca(new ChaveString (MoedaSimples.COD_MOEDA_PADRAO))) ;
			forma.setParcelavel(false);
			
        }
        catch (ExcecaoP2k e)
        {
            CSIDebug.println(e);
            throw new Error("Erro na inicialização do plano");
        }
        return forma;
    }    
 
      
//INICIO MODULO CHEQUES
     public FormasRecebimento criaForma6(){
        FormasRecebimento forma = null;
        try
        {
            
            // The events go in as ES05 then ES04, the reverse of the order criaForma1 uses for the
            // same two codes.
            EventoDeStatus ev1= (EventoDeStatus)getConcentrador().getCadastroEventos().busca(new ChaveString ("ES05"));
            EventoDeStatus ev2= (EventoDeStatus)getConcentrador().getCadastroEventos().busca(new ChaveString ("ES04"));   

            ParametrosAcatamentoCheques paramAcatamento1 = new ParametrosAcatamentoCheques();
            paramAcatamento1.setLimiteChequesRegistrados(1);
            paramAcatamento1.setLimiteNumeroChequesEmitidos(0);
            
            CSIBigDecimal dez = new CSIBigDecimal("10.00"); 
            CSIBigDecimal zero = new CSIBigDecimal("0.00"); 
            
            paramAcatamento1.setLimiteValorAcumuladoCheques(zero);
            paramAcatamento1.setValorMinimoAcataAprovacaoCTF(dez);
            paramAcatamento1.setValorMinimoAcataAprovacaoHistoricoCheques(dez);
            paramAcatamento1.setValorMinimoAcataAprovacaoListaRestritivaCartao(dez);
            paramAcatamento1.setValorMinimoAcataAprovacaoListaRestritivaCheques(dez);
 
            ParametrosDadosCheque paramDadoCheque1 =new ParametrosDadosCheque();
            forma = new FormaCheque(7,Mensagens.getDescricao("INST006"),Mensagens.getDescricao("INST006"),ev1.getChave(), ev2.getChave(), paramAcatamento1);
            forma.incluiMoeda(getConcentrador().getCadastroMoeda().busca(new ChaveString (MoedaSimples.COD_MOEDA_PADRAO))) ;
            forma.setParcelavel(true);
                  
        }
        catch (ExcecaoP2k e)
        {
            CSIDebug.println(e);
            throw new Error("Erro na inicialização do plano");
        }
        return forma;
    }    

    //INICIO MODULO FORMA DE PAGAMENTO TEF DEBITO
     public FormasRecebimento criaForma7(){
        FormasRecebimento forma = null;
        try
        {
        	forma = new FormaTEFDebitoMagnetico(9,Mensagens.getDescricao("INST160"),Mensagens.getDescricao("INST160"));
        	forma.incluiMoeda(getConcentrador().getCadastroMoeda().busca(new ChaveString (MoedaSimples.COD_MOEDA_PADRAO)));
        	forma.setParcelavel(true);
        }
        catch (ExcecaoP2k e)
        {
            CSIDebug.println(e);
            throw new Error("Erro na inicialização do plano");
        }
        return forma;
    }  
    
    //INICIO MODULO FORMA DE PAGAMENTO TEF CREDITO
     public FormasRecebimento criaForma8(){
        FormasRecebimento forma = null;
        try
        {
           	forma = new FormaTEFCreditoMagnetico(11,Mensagens.getDescricao("INST161"),Mensagens.getDescricao("INST161"));
           	forma.incluiMoeda(getConcentrador().getCadastroMoeda().busca(new ChaveString (MoedaSimples.COD_MOEDA_PADRAO)));
        	forma.setParcelavel(true);
        }
        catch (ExcecaoP2k e)
        {
            CSIDebug.println(e);
            throw new Error("Erro na inicialização do plano");
        }
        return forma;
    }     
    
    //INICIO MODULO FORMA DE PAGAMENTO TICKET ONLINE
     public FormasRecebimento criaForma9(){
        FormasRecebimento forma = null;
        try
        {
        		 
            CSIDebug.println("InstaladorBaseDadosRNBasico: criaForma9() ->VAI COLOCAR F9");
        		
           	forma = new FormaTicketOnLine(13,Mensagens.getDescricao("INST125"),Mensagens.getDescricao("INST125"));
           	forma.incluiMoeda(getConcentrador().getCadastroMoeda().busca(new ChaveString (MoedaSimples.COD_MOEDA_PADRAO)));
        	forma.setParcelavel(false);
        }
        catch (ExcecaoP2k e)
        {
            CSIDebug.println(e);
            throw new Error("Erro na inicialização do plano");
        }        
        return forma;
    } 
    
    /**
     * Builds generic form code 14, set up like criaForma4 but with Associado lists and no client
     * identification prompt.
     */
    public FormasRecebimento criaFormaAssociado()
    {
        FormaGenerica forma = null;
        try
        {
            EventoDeStatus ev3= (EventoDeStatus)getConcentrador().getCadastroEventos().busca(new ChaveString ("ES08"));
            EventoDeStatus ev4= (EventoDeStatus)getConcentrador().getCadastroEventos().busca(new ChaveString ("ES09")); 
            
            forma = new FormaGenerica(14,Mensagens.getDescricao("INST_ASSOCIADO"),Mensagens.getDescricao("INST_ASSOCIADO"),ev3.getChave(), ev4.getChave()); 

            
            forma.setHostListaHistorico("127.0.0.1");
            forma.setHostListaRestritivaLocal("127.0.0.1");
            forma.setNomeListaHistorico("ListaHistoricoAssociado");
            forma.setNomeListaRestritiva("ListaRestrAssociado");
            forma.setValorAprovacaoNumPassagens(200);       
            forma.setValorAprovacaoTotalAculado(new CSIBigDecimal("5000.00"));;
            forma.setParcelavel(true);
            forma.incluiMoeda(getConcentrador().getCadastroMoeda().busca(new ChaveString (MoedaSimples.COD_MOEDA_PADRAO))) ;
            forma.setParcelavel(true);
        }
        catch (ExcecaoP2k e)
        {
        		// This method, criaFormaBonus and both currency methods print the stack trace and
        		// the exception to standard output instead of using CSIDebug.
        		e.printStackTrace();
        		System.out.println(e);
            throw new Error("Erro na inicialização do plano");
        }
        return forma;
    }
    
    /**
     * Builds generic form code 8 from INST262 with events ES08/ES09 and the default currency.
     * setParcelavel is never called, so that flag keeps whatever value FormaGenerica starts with.
     */
    public FormasRecebimento criaFormaBonus()
    {
        FormasRecebimento forma = null;
        try
        {
            EventoDeStatus ev3= (EventoDeStatus)getConcentrador().getCadastroEventos().busca(new ChaveString ("ES08"));
            EventoDeStatus ev4= (EventoDeStatus)getConcentrador().getCadastroEventos().busca(new ChaveString ("ES09")); 
            forma = new FormaGenerica(8,Mensagens.getDescricao("INST262"),Mensagens.getDescricao("INST262"),ev3.getChave(), ev4.getChave()); 
            forma.incluiMoeda(getConcentrador().getCadastroMoeda().busca(new ChaveString (MoedaSimples.COD_MOEDA_PADRAO))) ;
        }
        catch (ExcecaoP2k e)
        {
        		e.printStackTrace();
        		System.out.println(e);
            throw new Error("Erro na inicialização do plano");
        }
        return forma;
    }

   /**
    * Builds TEF cancellation form code 15. Unlike most forms, which pass the same catalog key
    * twice, it reads its two texts from two different keys: INST_DESCR_CANC_TEF and INST_CANC_TEF.
    */
   public FormasRecebimento criaFormaCancTEF()
   {
       FormasRecebimento forma = null;
       try
       {
      
           forma = new FormaCancTEF(15,Mensagens.getDescricao("INST_DESCR_CANC_TEF"),Mensagens.getDescricao("INST_CANC_TEF"));
           forma.incluiMoeda(getConcentrador().getCadastroMoeda().busca(new ChaveString (MoedaSimples.COD_MOEDA_PADRAO))) ;
           forma.setParcelavel(false);
               
       }
       catch (ExcecaoP2k e)
       {
           CSIDebug.println(e);
           throw new Error("Erro na inicialização do plano");
       }
       return forma;
   }

    
   

    /**
     * Builds the default currency under MoedaSimples.COD_MOEDA_PADRAO with symbol R$ and value
     * 1.00. Every criaForma method looks up this code, so this Moeda has to be in the currency
     * registry before any form is built.
     */
    public Moeda criaMoeda1()
    {

        Moeda moeda = null;

        try
        {
            moeda = new Moeda(Mensagens.getDescricao("INST044"),MoedaSimples.COD_MOEDA_PADRAO,"R$",new CSIBigDecimal ("1.00") );

            // The description, plural name, fraction name and plural fraction name come from
            // consecutive catalog keys INST045 to INST048, after the constructor's name from
            // INST044.
            moeda.setDescricao(Mensagens.getDescricao("INST045"));
            moeda.setNomePlural(Mensagens.getDescricao("INST046"));
            moeda.setNomeFracao(Mensagens.getDescricao("INST047"));
            moeda.setNomeFracaoPlural(Mensagens.getDescricao("INST048"));
        }
        catch (ExcecaoP2k e)
        {
            e.printStackTrace();
			System.out.println(e);
            throw new Error("Erro na inicialização do plano");
        }
        return moeda;
    } 
    
   /**
    * Builds a second currency with code 002, symbol US$ and value 1.90, with its texts from
    * INST049 to INST053. No method in this class looks up code 002; every form takes only the
    * default currency.
    */
   public Moeda criaMoeda2()
    {

        Moeda moeda = null;

        try
        {
        moeda = new Moeda(Mensagens.getDescricao("INST049"),"002","US$",new CSIBigDecimal ("1.90") );

        moeda.setDescricao(Mensagens.getDescricao("INST050"));
        moeda.setNomePlural(Mensagens.getDescricao("INST051"));
        moeda.setNomeFracao(Mensagens.getDescricao("INST052"));
        moeda.setNomeFracaoPlural(Mensagens.getDescricao("INST053"));
        }
        catch (ExcecaoP2k e)
        {
        	e.printStackTrace();
			System.out.println(e);
            throw new Error("Erro na inicialização do plano");
        }
        return moeda;
    }   

}
