/*
 * Installs or refreshes up to four TEF payment forms in the receipt-forms registry, chosen by the
 * codes passed on the command line or all of them when none are passed. Each criaForma method
 * builds its form with the default currency, installments enabled, bordero type 2, a sangria limit
 * of 9999999.99 and one macro-operation. The vale presente form also gets a change form built from
 * receipt form 1 already in the registry. instalaFormas runs each selected form in its own
 * transaction: it tries inclui, switches to atualiza on ExcecaoObjetoJaExistente, and rolls back
 * on other exceptions. Because each block catches its own exceptions, later forms are still
 * attempted after an earlier one fails.
 */
package com.fensaro.qg.padrao;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.moeda.MoedaSimples;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.FormaTEFConvenio;
import com.fensaro.info.recebimentos.FormaTEFFinanciamento;
import com.fensaro.info.recebimentos.FormaTEFValePresente;
import com.fensaro.info.recebimentos.FormaTroco;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class InstaladorFormasRecebimento {

  /**
   * @param  args  Argumentos da linha de comando, devendo ser preenchidos com os códigos
   *               das formas de pagamento à serem instaladas
   */
  public static void main(String[] args) {

    InstaladorFormasRecebimento inst = new InstaladorFormasRecebimento(args);
    inst.instalaFormas(args);
    // The exit status is 1 whether or not the forms were installed.
    System.exit(1);
   
  }

  
  
  /**
   * Created when the class loads and shared by every instance; instalaFormas uses it directly as
   * well as through getConcentrador.
   */
  private static ConcentradorCadastrosComponente concentradorCadastros = new ConcentradorCadastrosComponente();

  private String[] args;

  
  public ConcentradorCadastrosComponente getConcentrador() {
    if(concentradorCadastros == null)
      concentradorCadastros = new ConcentradorCadastrosComponente() ;
    return concentradorCadastros ;
  }

  
  public InstaladorFormasRecebimento(String[] args) {
    this.args = args;
  }

  
  
  public FormaTEFFinanciamento criaFormaTEFFinanciamento() {
    try{
      // Code 10 is the one instalaFormas looks for in the arguments; the same message text is used
      // for both descriptions.
      FormaTEFFinanciamento forma = new FormaTEFFinanciamento(10, Mensagens.getDescricao("INST272"), Mensagens.getDescricao("INST272") );
      // Any ExcecaoP2k raised while building the form is logged and rethrown as an Error, which
      // the catch (Exception) blocks in instalaFormas do not intercept.
      forma.incluiMoeda(getConcentrador().getCadastroMoeda().busca(new ChaveString(MoedaSimples.COD_MOEDA_PADRAO)));
      forma.setParcelavel(true);
      forma.setIndTipoBordero((byte)2);    
      forma.setLimiteSangria(new CSIBigDecimal("9999999.99"));
      forma.incluiMacroOperacao(new ChaveString("045"),"01");
      return forma;
    }catch(ExcecaoP2k e){
      CSIDebug.println(e);
      throw new Error("Erro na inicializa\u00e7\u00e3o da forma tef financiamento");
    }

  }
  public FormaTEFConvenio criaFormaTEFAssociado() {
    // 14 is kept when the parameter is missing or unreadable; a null value fails at trim and a
    // non-numeric one fails at parseInt, and both are swallowed. For example, " 20 " trims to 20.
    int codForma = 14;
    ConstantesConfiguracao constConf = new ConstantesConfiguracao("parametrosGeraisP2K");
    try{
        codForma=Integer.parseInt(constConf.getDescricao("ASSOCIADO_FORMA_RECEBIMENTO").trim());
    }catch(Exception e){}
    try{
      FormaTEFConvenio forma = new FormaTEFConvenio(codForma, Mensagens.getDescricao("INST257"), Mensagens.getDescricao("INST257") );
      forma.incluiMoeda(getConcentrador().getCadastroMoeda().busca(new ChaveString(MoedaSimples.COD_MOEDA_PADRAO)));
      forma.setParcelavel(true);
      forma.setIndTipoBordero((byte)2);    
      forma.setLimiteSangria(new CSIBigDecimal("9999999.99"));  
      forma.incluiMacroOperacao(new ChaveString("070"),"01");
      return forma;
    }catch(ExcecaoP2k e){
      CSIDebug.println(e);
      throw new Error("Erro na inicializa\u00e7\u00e3o da forma tef convenio");
    }

  }
  
  /**
   * Builds form code 6, which instalaFormas selects with either "6" or "06".
   */
  public FormaTEFConvenio criaFormaTEFConvenio() {
    try{
      FormaTEFConvenio forma = new FormaTEFConvenio(6, Mensagens.getDescricao("INST126"), Mensagens.getDescricao("INST126") );
      forma.incluiMoeda(getConcentrador().getCadastroMoeda().busca(new ChaveString(MoedaSimples.COD_MOEDA_PADRAO)));
      forma.setParcelavel(true);
      forma.setIndTipoBordero((byte)2);    
      forma.setLimiteSangria(new CSIBigDecimal("9999999.99"));  
      forma.incluiMacroOperacao(new ChaveString("069"),"01");
      return forma;
    }catch(ExcecaoP2k e){
      CSIDebug.println(e);
      throw new Error("Erro na inicializa\u00e7\u00e3o da forma tef convenio");
    }

  }

  // Instala as formas cujos codigos vem em args, ou todas se nenhuma for informada
  public void instalaFormas(String[] args) {
    
    CSIDebug.println("InstaladorFormasRecebimento.instalaFormas() - INICIO");
    CadastroFormasRecebimento formas;
    
    try{
      // Both registries are fetched up front, so a fatal CAD error ends the install before any
      // transaction begins; the currency registry result is not kept, because each criaForma
      // method fetches it again.
      formas = getConcentrador().getCadastroFormasRecebimento();
      getConcentrador().getCadastroMoeda();
    }catch(ExcecaoCADFatal e){
      e.printStackTrace();
      return;
    }
    
    boolean instalarTodas = false; 
    // An empty argument array selects all forms; otherwise only the forms whose codes appear in
    // args are installed.
    if (args.length == 0) {
        instalarTodas = true;
    } 
    VetorString vetorFormas = new VetorString();
    vetorFormas.incluiArray(args);
    /*Instala a forma TEF Financiamento*/
    if (instalarTodas || vetorFormas.existeElemento("10")) {
        try{
          // This transaction also serves the update branch, which commits without beginning a new
          // one.
          concentradorCadastros.getCadastroBancoProdutos().beginTransaction(7);    
          formas.inclui(criaFormaTEFFinanciamento());
          concentradorCadastros.getCadastroBancoProdutos().commitTransaction();
          CSIDebug.println("Instalou forma tef financiamento");
        }catch(ExcecaoObjetoJaExistente e){
          //jha que já existe atualiza
          try{
            // A fresh form object is built for the update; if the update fails, it is rolled back
            // with no log message.
            formas.atualiza(criaFormaTEFFinanciamento());
              concentradorCadastros.getCadastroBancoProdutos().commitTransaction();
            CSIDebug.println("Forma tef financiamento foi atualizada porque ja existia no banco");
          }catch(Exception e2){
            try{concentradorCadastros.getCadastroBancoProdutos().rollbackTransaction();}catch(Exception e3){}
          }
        }catch(Exception e){
          CSIDebug.println("Erro na instalacao da forma tef financiamento");
          e.printStackTrace();
          // Rollback errors are ignored so the next selected form is still processed.
          try{concentradorCadastros.getCadastroBancoProdutos().rollbackTransaction();}catch(Exception e3){}
        }    	
    }
    /*Instala a forma TEF Convenio */
    if (instalarTodas || vetorFormas.existeElemento("6") || vetorFormas.existeElemento("06")) {
    	System.out.println("CONVENIO");
        try{
          concentradorCadastros.getCadastroBancoProdutos().beginTransaction(7);   
          formas.inclui(criaFormaTEFConvenio());
          concentradorCadastros.getCadastroBancoProdutos().commitTransaction();
          CSIDebug.println("Instalou forma tef convenio");
        }catch(ExcecaoObjetoJaExistente e){
          //jha que já existe atualiza
          try{
            formas.atualiza(criaFormaTEFConvenio());
            concentradorCadastros.getCadastroBancoProdutos().commitTransaction();
            CSIDebug.println("Forma tef convenio foi atualizada porque ja existia no banco");
          }catch(Exception e2){
            try{concentradorCadastros.getCadastroBancoProdutos().rollbackTransaction();}catch(Exception e3){}
          }
        }catch(Exception e){
          CSIDebug.println("Erro na instalacao da forma tef convenio");
          e.printStackTrace();
          try{concentradorCadastros.getCadastroBancoProdutos().rollbackTransaction();}catch(Exception e3){}
        }    	
    }
    /* Instala  forma TEF Associado*/
    String formaAssoc = "14";
    try{
    	formaAssoc = ParametrosGeraisPDV.getDescricao("ASSOCIADO_FORMA_RECEBIMENTO").trim();
    }catch(Exception e){}
    // criaFormaTEFAssociado reads the same key through ConstantesConfiguracao when it picks the
    // form's code.
    if (instalarTodas || vetorFormas.existeElemento(formaAssoc)) {
    	System.out.println("ASSOCIADO");
        try{
          concentradorCadastros.getCadastroBancoProdutos().beginTransaction(7);
          formas.inclui(criaFormaTEFAssociado());
          concentradorCadastros.getCadastroBancoProdutos().commitTransaction();
          CSIDebug.println("Instalou forma tef associado");
        }catch(ExcecaoObjetoJaExistente e){
          //jha que já existe atualiza
          try{
            formas.atualiza(criaFormaTEFAssociado());
            concentradorCadastros.getCadastroBancoProdutos().commitTransaction();
            CSIDebug.println("Forma tef associado foi atualizada porque ja existia no banco");    
          }catch(Exception e2){
            try{concentradorCadastros.getCadastroBancoProdutos().rollbackTransaction();}catch(Exception e3){}
          }
        }catch(Exception e){
          CSIDebug.println("Erro na instalacao da forma tef associado");
          e.printStackTrace();
          try{concentradorCadastros.getCadastroBancoProdutos().rollbackTransaction();}catch(Exception e3){}
        }    	
    }
    /*Instala a forma TEF Vale Presente*/
    if (instalarTodas || vetorFormas.existeElemento("100")) {
    	System.out.println("VALE PRESENTE");
        try{
          concentradorCadastros.getCadastroBancoProdutos().beginTransaction(7);    
          // Building this form looks up receipt form 1, so that form must already be in the
          // registry.
          formas.inclui(criaFormaTEFValePresente());
          concentradorCadastros.getCadastroBancoProdutos().commitTransaction();
          CSIDebug.println("Instalou forma tef vale presente");
        }catch(ExcecaoObjetoJaExistente e){
          //jha que já existe atualiza
          try{
            formas.atualiza(criaFormaTEFValePresente());
              concentradorCadastros.getCadastroBancoProdutos().commitTransaction();
            CSIDebug.println("Forma tef vale presente foi atualizada porque ja existia no banco");
          }catch(Exception e2){
            try{concentradorCadastros.getCadastroBancoProdutos().rollbackTransaction();}catch(Exception e3){}
          }
        }catch(Exception e){
          CSIDebug.println("Erro na instalacao da forma tef vale presente");
          e.printStackTrace();
          try{concentradorCadastros.getCadastroBancoProdutos().rollbackTransaction();}catch(Exception e3){}
        }    	
    }
        
    
    CSIDebug.println("#### InstaladorFormasRecebimento.instalaFormas() - FIM");
    
  }

  
  public FormaTEFValePresente criaFormaTEFValePresente() {
    try{
      FormaTEFValePresente forma = new FormaTEFValePresente(100, Mensagens.getDescricao("INST391"), Mensagens.getDescricao("INST391") );
      forma.incluiMoeda(getConcentrador().getCadastroMoeda().busca(new ChaveString(MoedaSimples.COD_MOEDA_PADRAO)));
      forma.setParcelavel(true);
      forma.setIndTipoBordero((byte)2);    
      forma.setLimiteSangria(new CSIBigDecimal("9999999.99"));
      forma.incluiMacroOperacao(new ChaveString("7026"),"01");
      
      
      // The change form wraps receipt form 1 with change type 1 and the same 9999999.99 ceiling;
      // an ExcecaoP2k from this lookup becomes an Error, like the other steps of this method.
      FormaTroco formaTroco = new FormaTroco(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(1)));
      formaTroco.setTipoTroco(1);
      formaTroco.setValorMaximo(new CSIBigDecimal("9999999.99"));
      forma.incluiFormaTroco(formaTroco);  
      return forma;
    }catch(ExcecaoP2k e){
      CSIDebug.println(e);
      throw new Error("Erro na inicializa\u00e7\u00e3o da forma tef vale presente");
    }

  }


  
}
