/*
 * Queries a federal revenue CPF service through FachadaComunicacaoWS and turns the name/value
 * parameters it returns into a RetornoConsultaCPF with status fields, a death year and a
 * ClienteTrocaExtensivel. Personal fields are copied straight onto the client. Phone, address and
 * location parameters arrive as separator-joined lists; they are split and zipped by index into
 * DadosRetornoConsultaCPF rows. With exactly one row that row is used directly; with more, a modal
 * TelaRetornoConsultaCPF lets the operator pick one, and the chosen row's contact fields complete
 * the client. Every parameter name and the separator come from PropertyReader, so the matching
 * depends on configuration.
 */
package com.fensaro.util.analisadores.webservice;

import com.cliente.altsa.receitaFederal.ArrayOfPropriedade;
import com.cliente.altsa.receitaFederal.Credenciais;
import com.cliente.altsa.receitaFederal.Fluxo;
import com.cliente.altsa.receitaFederal.ParametroFluxo;
import com.cliente.altsa.receitaFederal.RetornoFluxoComParametros;
import com.fensaro.components.Componente;
import com.fensaro.components.pointOfSale.screens.RetornoTelaConsultaCPF;
import com.fensaro.components.pointOfSale.screens.TelaRetornoConsultaCPF;
import com.fensaro.info.clientes.ClienteTrocaExtensivel;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.belrelia.model.util.PropertyReader;
import com.belrelia.service.FachadaComunicacaoWS;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AnalisadorWebServiceConsultaCPF {
  
  /**
   * The PARAM_FLUXO constants are property keys, not parameter names: each name compared in the
   * loop is the value PropertyReader returns for the key.
   */
  private static final String PARAM_FLUXO_WS_CONSULTA_CPF_CEP = "PARAM_FLUXO_WS_CONSULTA_CPF_CEP";
  private static final String PARAM_FLUXO_WS_CONSULTA_CPF_CIDADE = "PARAM_FLUXO_WS_CONSULTA_CPF_CIDADE";
  private static final String PARAM_FLUXO_WS_CONSULTA_CPF_UF = "PARAM_FLUXO_WS_CONSULTA_CPF_UF";
  private static final String PARAM_FLUXO_WS_CONSULTA_CPF_BAIRRO = "PARAM_FLUXO_WS_CONSULTA_CPF_BAIRRO";
  private static final String PARAM_FLUXO_WS_CONSULTA_CPF_ANO_OBITO = "PARAM_FLUXO_WS_CONSULTA_CPF_ANO_OBITO";
  private static final String PARAM_FLUXO_WS_CONSULTA_CPF_ENDERECO = "PARAM_FLUXO_WS_CONSULTA_CPF_ENDERECO";
  private static final String PARAM_FLUXO_WS_CONSULTA_CPF_TELEFONE = "PARAM_FLUXO_WS_CONSULTA_CPF_TELEFONE";
  private static final String PARAM_FLUXO_WS_CONSULTA_CPF_DDD = "PARAM_FLUXO_WS_CONSULTA_CPF_DDD" ;
  private static final String PARAM_FLUXO_WS_CONSULTA_CPF_DT_NASCIMENTO = "PARAM_FLUXO_WS_CONSULTA_CPF_DT_NASCIMENTO";
  /**
   * Pattern handed to Data.recuperaData together with the birth date value.
   */
  private static final String PADRAO_DATA_DD_MM_YYYY  = "dd/mm/yyyy";
  private static final String PARAM_FLUXO_WS_CONSULTA_CPF_ORGAO_EXP = "PARAM_FLUXO_WS_CONSULTA_CPF_ORGAO_EXP" ;
  private static final String PARAM_FLUXO_WS_CONSULTA_CPF_RG = "PARAM_FLUXO_WS_CONSULTA_CPF_RG";
  private static final String PARAM_FLUXO_WS_CONSULTA_CPF_NOME = "PARAM_FLUXO_WS_CONSULTA_CPF_NOME";
  /**
   * Key for the configured separator that joins several values inside one multi-valued parameter.
   */
  private static final String PADRAO_SEPARADOR_WS_CONSULTA_CPF = "PADRAO_SEPARADOR_WS_CONSULTA_CPF";

  public static final String STATUS_APROVADO = "Aprovado";
  public static final String STATUS_REPROVADO = "Reprovado";
  private static final String ENDPOINT_CONSULTA_CPF = "ENDPOINT_CONSULTA_CPF";
  
  /**
   * Exceptions raised after the separator is read are printed and swallowed, so the caller gets
   * the status fields set before the failure and a null client. The componente is used only to
   * reach the frame that owns the selection dialog.
   */
  public static RetornoConsultaCPF consultarCpfCnpjReceitaFederal (Componente componente,
                                                                   Credenciais credenciais,
                                                                   Fluxo fluxo,
                                                                   ArrayOfPropriedade parametros) throws Exception {
    
    RetornoFluxoComParametros retornoFluxoComParametros = new RetornoFluxoComParametros();
    RetornoConsultaCPF retornoConsultaCPF = new RetornoConsultaCPF();
    ClienteTrocaExtensivel clienteTrocaExtensivel = new ClienteTrocaExtensivel();
    // Each list stays empty unless its parameter's value contains the separator, so a single value
    // with no separator produces no row.
    List arrayDdd = new ArrayList();
    List arrayTelefone = new ArrayList();
    List arrayBairro =  new ArrayList();
    List arrayCep = new ArrayList();
    List arrayCidade = new ArrayList();
    List arrayEndereco = new ArrayList();
    List arrayUf = new ArrayList();
    String ddd = "";
    // The separator is read once, before the service call, while the parameter-name properties are
    // read again on every comparison.
    String padraoSeparador = PropertyReader.getInstance().getProperty(PADRAO_SEPARADOR_WS_CONSULTA_CPF);
    
    try {    
      FachadaComunicacaoWS.getInstance();
      retornoFluxoComParametros = FachadaComunicacaoWS.getInstance().consultarCPFReceitaFederal(credenciais,fluxo,parametros);
      retornoConsultaCPF.setSucesso(retornoFluxoComParametros.isSucesso());
      retornoConsultaCPF.setCdMensagem(retornoFluxoComParametros.getCdMensagem());
      retornoConsultaCPF.setCdOperacao(retornoFluxoComParametros.getCdOperacao());
      retornoConsultaCPF.setDsMensagem(retornoFluxoComParametros.getDsMensagem());

      retornoConsultaCPF.setResultado(retornoFluxoComParametros.getResultado());
      // The client starts null, so a failure later in the try leaves no partial client on the
      // result.
      retornoConsultaCPF.setClienteTrocaExtensivel(null);

      // Each entry has a name (getNmParametro) and a value (getVlParametro). Names are matched
      // case-insensitively and only the first matching branch runs; a name that appears twice
      // overwrites the earlier value.
      final List arrayRetorno = retornoFluxoComParametros.getLsRetorno().getParametroFluxo();
      
      
      for (int i = 0; i < arrayRetorno.size(); i++) {
        ParametroFluxo parametroFluxo = (ParametroFluxo)arrayRetorno.get(i);
        if (parametroFluxo.getNmParametro().equalsIgnoreCase(PropertyReader.getInstance().getProperty(PARAM_FLUXO_WS_CONSULTA_CPF_NOME))) {
          String nome = parametroFluxo.getVlParametro();
          CSIDebug.println(parametroFluxo.getNmParametro() + ":: " + parametroFluxo.getVlParametro());
          DadoString nomeCliente = new DadoString();
          nomeCliente.setValor(nome.trim());
          clienteTrocaExtensivel.setNomeCliente(nomeCliente);
        } else if (parametroFluxo.getNmParametro().equalsIgnoreCase(PropertyReader.getInstance().getProperty(PARAM_FLUXO_WS_CONSULTA_CPF_RG))) {
            String rg = parametroFluxo.getVlParametro();
            CSIDebug.println(parametroFluxo.getNmParametro() + ":: " + parametroFluxo.getVlParametro());
            // The RG is trimmed, passed through StringUtil.zerosEsquerda, and trimmed again before
            // it is stored.
            rg = StringUtil.zerosEsquerda(rg.trim());
            DadoString rgDadoString = new DadoString();
            rgDadoString.setValor(rg.trim());
            clienteTrocaExtensivel.setRg(rgDadoString);
        } else if (parametroFluxo.getNmParametro().equalsIgnoreCase(PropertyReader.getInstance().getProperty(PARAM_FLUXO_WS_CONSULTA_CPF_ORGAO_EXP))) {
            String rgOrgao = parametroFluxo.getVlParametro();
            CSIDebug.println(parametroFluxo.getNmParametro() + ":: " + parametroFluxo.getVlParametro());
            DadoString orgao = new DadoString();
            orgao.setValor(rgOrgao.trim());
            clienteTrocaExtensivel.setOrgao(orgao);
        } else if  (parametroFluxo.getNmParametro().equalsIgnoreCase(PropertyReader.getInstance().getProperty(PARAM_FLUXO_WS_CONSULTA_CPF_DT_NASCIMENTO))) {
            // A date that Data.recuperaData cannot read is only printed; the loop goes on and the
            // client gets no birth date.
            try {
             String dataNascimento = parametroFluxo.getVlParametro();
             CSIDebug.println(parametroFluxo.getNmParametro() + ":: " + parametroFluxo.getVlParametro());
             Data data = Data.recuperaData(dataNascimento, PADRAO_DATA_DD_MM_YYYY);
             DadoData nascimento = new DadoData();
             nascimento.setValor(data);
             clienteTrocaExtensivel.setDataNascimento(nascimento);  
            } catch (Exception e) {
                CSIDebug.println(e);
            }
        } else if (parametroFluxo.getNmParametro().equalsIgnoreCase(PropertyReader.getInstance().getProperty(PARAM_FLUXO_WS_CONSULTA_CPF_DDD))) {
            ddd = parametroFluxo.getVlParametro();
            CSIDebug.println(parametroFluxo.getNmParametro() + ":: " + parametroFluxo.getVlParametro());       
            if(ddd.contains(padraoSeparador)){
                arrayDdd = StringUtil.splitString(padraoSeparador, ddd);
            }
             
        } else if (parametroFluxo.getNmParametro().equalsIgnoreCase(PropertyReader.getInstance().getProperty(PARAM_FLUXO_WS_CONSULTA_CPF_TELEFONE))) {
            String telefone = parametroFluxo.getVlParametro();
            CSIDebug.println(parametroFluxo.getNmParametro() + ":: " + parametroFluxo.getVlParametro());       
            if(telefone.contains(padraoSeparador)){
                arrayTelefone = StringUtil.splitString(padraoSeparador, telefone);
            }
             
        } else if (parametroFluxo.getNmParametro().equalsIgnoreCase(PropertyReader.getInstance().getProperty(PARAM_FLUXO_WS_CONSULTA_CPF_ENDERECO))) {
            String endereco = parametroFluxo.getVlParametro();
            CSIDebug.println(parametroFluxo.getNmParametro() + ":: " + parametroFluxo.getVlParametro());       
            if(endereco.contains(padraoSeparador)){
                arrayEndereco = StringUtil.splitString(padraoSeparador, endereco);
            }  
        } else if (parametroFluxo.getNmParametro().equalsIgnoreCase(PropertyReader.getInstance().getProperty(PARAM_FLUXO_WS_CONSULTA_CPF_CEP))) {
            String cep = parametroFluxo.getVlParametro();
            CSIDebug.println(parametroFluxo.getNmParametro() + ":: " + parametroFluxo.getVlParametro());       
            if(cep.contains(padraoSeparador)){
                arrayCep = StringUtil.splitString(padraoSeparador, cep);
             }
       } else if (parametroFluxo.getNmParametro().equalsIgnoreCase(PropertyReader.getInstance().getProperty(PARAM_FLUXO_WS_CONSULTA_CPF_CIDADE))) {
           String cidade = parametroFluxo.getVlParametro();
           CSIDebug.println(parametroFluxo.getNmParametro() + ":: " + parametroFluxo.getVlParametro());       
           if(cidade.contains(padraoSeparador)){
               arrayCidade = StringUtil.splitString(padraoSeparador, cidade);
            }
       } else if (parametroFluxo.getNmParametro().equalsIgnoreCase(PropertyReader.getInstance().getProperty(PARAM_FLUXO_WS_CONSULTA_CPF_UF))) {
           String uf = parametroFluxo.getVlParametro();
           CSIDebug.println(parametroFluxo.getNmParametro() + ":: " + parametroFluxo.getVlParametro());       
           if(uf.contains(padraoSeparador)){
                arrayUf = StringUtil.splitString(padraoSeparador, uf);
            }
                   
       } else if (parametroFluxo.getNmParametro().equalsIgnoreCase(PropertyReader.getInstance().getProperty(PARAM_FLUXO_WS_CONSULTA_CPF_BAIRRO))) {
           String bairro = parametroFluxo.getVlParametro();
           CSIDebug.println(parametroFluxo.getNmParametro() + ":: " + parametroFluxo.getVlParametro());       
           if(bairro.contains(padraoSeparador)){
               arrayBairro = StringUtil.splitString(padraoSeparador, bairro);
            }     
           
       } else if(parametroFluxo.getNmParametro().equalsIgnoreCase(PropertyReader.getInstance().getProperty(PARAM_FLUXO_WS_CONSULTA_CPF_ANO_OBITO))) {
           // The death year is kept as the raw string on the result, not on the client.
           retornoConsultaCPF.setAnoObito(parametroFluxo.getVlParametro());
           
           
       }  
          
    }
     
      // criando os objetos
      int maior[] = { arrayDdd.size(),arrayTelefone.size(),arrayBairro.size(),
                      arrayCep.size(),arrayCidade.size(),arrayEndereco.size(),
                      arrayUf.size() };
          // An ascending sort puts the longest list last, so tamanhoArray is the row count. For
          // example, 2 DDDs, 3 phones and 1 CEP give 3 rows, and the row at index 2 gets an empty
          // DDD and CEP.
          Arrays.sort(maior);
      int tamanhoArray = maior[maior.length - 1];
      
      List arrayDadosRetornoConsultaCPF = new ArrayList();
     
      // Each field is read in its own try. An index past a shorter list, or a value that does not
      // parse as a number, sets only that field to "", and the rest of the row is still filled.
      for (int i = 0; i < (int)tamanhoArray; i++) {
          DadosRetornoConsultaCPF dadosRetornoConsultaCPF = new DadosRetornoConsultaCPF();
         
         try{
             // An empty or non-positive DDD becomes "". A DDD longer than 2 characters is trimmed
             // and passed through StringUtil.zerosEsquerda.
             if ((arrayDdd.get(i).toString().equals(""))||(Long.parseLong(arrayDdd.get(i).toString()) <= 0)) {
                 dadosRetornoConsultaCPF.setDdd("");
          
             } else if ((arrayDdd.get(i).toString().length() > 2)){
                 dadosRetornoConsultaCPF.setDdd(StringUtil.zerosEsquerda(arrayDdd.get(i).toString().trim()));  
        
             } else if (Long.parseLong(arrayDdd.get(i).toString()) == 0){
                 dadosRetornoConsultaCPF.setDdd(""); 
               } 
         } catch(Exception e) {
             dadosRetornoConsultaCPF.setDdd(""); 
         
         }
          
         try {
             // The untrimmed phone must parse as a long. A phone that parses to 0, or fails to
             // parse, becomes ""; any other value is trimmed and passed through
             // StringUtil.zerosEsquerda.
             if (Long.parseLong(arrayTelefone.get(i).toString()) == 0) {
                 dadosRetornoConsultaCPF.setTelefone("");
        
             } else {
                 dadosRetornoConsultaCPF.setTelefone(StringUtil.zerosEsquerda(arrayTelefone.get(i).toString().trim()));
               }
         } catch(Exception e) {
             dadosRetornoConsultaCPF.setTelefone("");
              
         }    
         try{
            dadosRetornoConsultaCPF.setBairro((arrayBairro.get(i).toString().trim()));
         } catch(Exception e) {
            dadosRetornoConsultaCPF.setBairro(""); 
             
         }   
         
         try {
             // An empty or non-positive CEP becomes "". Otherwise the value goes through
             // StringUtil.zerosEsquerda; a result shorter than 8 characters, such as "1234567", is
             // passed to StringUtil.completeStringZERO with length 8, and an 8-character value is
             // stored as is.
             if ((arrayCep.get(i).toString().equals(""))||(Long.parseLong(arrayCep.get(i).toString()) <= 0)) {
                 dadosRetornoConsultaCPF.setCep(""); 
        
             } else {
                
                 String cep = StringUtil.zerosEsquerda(arrayCep.get(i).toString().trim());
                 if (cep.length() < 8) {
                     dadosRetornoConsultaCPF.setCep(StringUtil.completeStringZERO(cep, 8));
            
                   } else {
                     dadosRetornoConsultaCPF.setCep(cep);
                    
                   }
              
               }
         } catch(Exception e) {
             dadosRetornoConsultaCPF.setCep("");
               
         }
         
         try{
            dadosRetornoConsultaCPF.setCidade((arrayCidade.get(i).toString().trim()));
         } catch(Exception e) {
            dadosRetornoConsultaCPF.setCidade(""); 
             
         }
         
         try{
            dadosRetornoConsultaCPF.setEndereco((arrayEndereco.get(i).toString().trim()));
         } catch(Exception e) {
            dadosRetornoConsultaCPF.setEndereco("");
             
         }
         
         try{ 
            dadosRetornoConsultaCPF.setUf((arrayUf.get(i).toString().trim()));
         } catch(Exception e) {
            dadosRetornoConsultaCPF.setUf("");
             
         }
        
         arrayDadosRetornoConsultaCPF.add(dadosRetornoConsultaCPF);
         
      }
     
      // tratando dados para exibir ou alimentar objetos
      RetornoTelaConsultaCPF retornoTela = new RetornoTelaConsultaCPF();
      
      // A single row needs no choice and is used directly.
      if (arrayDadosRetornoConsultaCPF.size() == 1) {
          retornoTela.setDadosRetornoConsultaCPF((DadosRetornoConsultaCPF) arrayDadosRetornoConsultaCPF.get(0));
          
      }  
      
      // With more than one row the modal dialog returns the operator's choice in a
      // RetornoTelaConsultaCPF, which can carry a null row or a tipoRetorno of 1.
      if (tamanhoArray > 1) {
          TelaRetornoConsultaCPF telaRetornoConsultaCPF = new TelaRetornoConsultaCPF(componente.getGerenciadorFrames().getFrame(), true, arrayDadosRetornoConsultaCPF);
          retornoTela = telaRetornoConsultaCPF.play();
             
      } 
      
      // The client receives contact data only when a row was chosen and tipoRetorno is not 1. With
      // no rows at all, the client keeps just the personal fields read above; in any other case,
      // such as a tipoRetorno of 1, the result holds no client.
      if ((retornoTela != null) &&
          (retornoTela.getDadosRetornoConsultaCPF() != null) &&
          (retornoTela.getTipoRetorno() != 1)) {
          // DDD and phone are joined into one telephone string, so "11" and "912345678" give
          // "11912345678".
          String dddTelefone = retornoTela.getDadosRetornoConsultaCPF().getDdd()+retornoTela.getDadosRetornoConsultaCPF().getTelefone();
          DadoString telefone = new DadoString();
          telefone.setValor(dddTelefone.trim());
          clienteTrocaExtensivel.setTelefone(telefone);
          DadoString bairro = new DadoString();
          bairro.setValor(retornoTela.getDadosRetornoConsultaCPF().getBairro());
          clienteTrocaExtensivel.setBairro(bairro);
          DadoString cep = new DadoString();
          // Applies the same 8-character rule used when the rows were built, this time to the
          // chosen row's CEP.
          if(retornoTela.getDadosRetornoConsultaCPF().getCep().length() < 8)
                cep.setValor(StringUtil.completeStringZERO(retornoTela.getDadosRetornoConsultaCPF().getCep(), 8));
          else
              cep.setValor(retornoTela.getDadosRetornoConsultaCPF().getCep());
          
          clienteTrocaExtensivel.setCep(cep);
          DadoString cidade = new DadoString();
          cidade.setValor(retornoTela.getDadosRetornoConsultaCPF().getCidade());
          clienteTrocaExtensivel.setCidade(cidade);
          DadoString endereco = new DadoString();
          endereco.setValor(retornoTela.getDadosRetornoConsultaCPF().getEndereco());
          clienteTrocaExtensivel.setEndereco(endereco);
          DadoString uf = new DadoString();
          uf.setValor(retornoTela.getDadosRetornoConsultaCPF().getUf());
          clienteTrocaExtensivel.setEstado(uf);
          retornoConsultaCPF.setClienteTrocaExtensivel(clienteTrocaExtensivel); 
          
      } else if (arrayDadosRetornoConsultaCPF.size() == 0){ 
          retornoConsultaCPF.setClienteTrocaExtensivel(clienteTrocaExtensivel); 
         
      }  else {
          retornoConsultaCPF.setClienteTrocaExtensivel(null); 
         
      }
      
    }  catch(Exception e) {
       CSIDebug.println(e);
    }
 
    return retornoConsultaCPF;    
 
  } 

}
