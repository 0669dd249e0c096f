/*
 * Turns one Mercadologico into the text lines of an SDI output file, producing one String per
 * DetalheSDI layout line. For each line, mapeaDadosSaidaMercadologico first writes the object's
 * data into the line's CampoClasse fields, matching each field's layout attribute name against the
 * constants below, and copies matched values into checksum fields. It then concatenates every
 * field of the line into that line's result. The vendor and visible-function lists are read
 * through enumerations that last for the whole call, so their elements are handed out in order
 * across all lines. removePontos strips the dots from the hierarchical code before it is written.
 */
package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoCheckSum;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoConstante;
import com.fensaro.info.sdi.layouts.CampoDeSubstituicaoSDI;
import com.fensaro.info.sdi.layouts.CampoNumericoSimples;
import com.fensaro.info.sdi.layouts.CampoOperacaoSDI;
import com.fensaro.info.sdi.layouts.CampoTexto;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.sdi.layouts.OperacaoAlteracaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoCadastroSDI;
import com.fensaro.info.sdi.layouts.OperacaoExclusaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoInclusaoSDI;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * Holds no instance state, so calls are independent of one another apart from the layout field
 * objects they fill.
 */
public class MapeadorDadosSaidaMercadologico  {
  
  /**
   * Attribute names compared exactly with getMascaraAtributo().getNome() of each layout field; a
   * name that matches no constant leaves that field's value untouched.
   */
  private static final String CMERC_CODIGO 				= "CMERC_CODIGO";
  private static final String CMERC_CODIGO_MERC_SUP 	= "CMERC_CODIGO_MERC_SUP";
  private static final String CMERC_DESC_COMPLETA 		= "CMERC_DESC_COMPLETA";
  private static final String CMERC_DESC_COMPACTA 		= "CMERC_DESC_COMPACTA";
  private static final String CMERC_NIVEL 				= "CMERC_NIVEL";
  private static final String CMERC_COD_FUNCAO 			= "CMERC_COD_FUNCAO";
  private static final String CMERC_COD_VENDEDOR 		= "CMERC_COD_VENDEDOR";
  private static final String CMERC_COD_CATEG_FISCAL	= "CMERC_COD_CATEG_FISCAL";
  private static final String CSEC_CODIGO	 			= "CSEC_CODIGO";
  private static final String CSEC_DESC_COMPLETA	 	= "CSEC_DESC_COMPLETA";
  private static final String CSEC_DESC_COMPACTA	 	= "CSEC_DESC_COMPACTA";
  
  /**
   * operacao selects which operation value goes into CampoOperacaoSDI fields: 1 inclusion, 2
   * exclusion, 3 alteration; any other value adds nothing for those fields. Errors while filling a
   * field are only logged, so a field that fails keeps the value it already had.
   */
  public String[] mapeaDadosSaidaMercadologico( DetalheSDI[] detalhes, Mercadologico objeto, int operacao, CampoCheckSum[] camposChSum ) {
    CSIDebug.println( "====> mapeaDadosSaidaNivelMercadologico()" );   
    
    // Same indexing as detalhes: resultado[i] is the text of layout line i.
    String resultado[] = new String[ detalhes.length ];
    CSIDebug.println( "====> passou: resultado a ser retornado." );
    
    //Vendedores
    Enumeration vendedores = null;   
    // numVendedores and contadorVendedores bound the enumeration, so nextElement is only called
    // while elements remain; with a null list the count stays 0 and every vendor field gets its
    // default.
    int numVendedores = 0;
    int contadorVendedores = 0;
    if (objeto.getVendedores() != null) {
      CSIDebug.println( "====> objeto.getVendedores() != null" );
      vendedores = objeto.getVendedores().elementos();
      numVendedores = objeto.getVendedores().tamanho();
    } else {
      CSIDebug.println( "====> objeto.getVendedores() = null" );
    }
    
    //Funções
    Enumeration funcoes = null;       
    int numFuncoes = 0;
    int contadorFuncoes = 0;
    if (objeto.getVisiveis() != null) {
      CSIDebug.println( "====> objeto.getVisiveis() != null" );
      funcoes = objeto.getVisiveis().elementos();
      numFuncoes = objeto.getVisiveis().tamanho();
    } else {
      CSIDebug.println( "====> objeto.getVisiveis() = null" );
    }
      
    CSIDebug.println( "====> para todos os "+detalhes.length+" detalhes..." );
    // Fields are changed in place, so the values set in the first pass are what the second pass
    // reads when it builds the string.
    for ( int i = 0 ; i < detalhes.length ; i++ ) {       
      
      CSIDebug.println( "para todos os objetos CampoArquivo de cada linha de detalhe.");
      CSIDebug.println( "====> Numero de objetos CampoArquivo: " + detalhes[i].getListaCampo().length);
      for ( int j = 0 ; j < detalhes[i].getListaCampo().length ; j++ ) {
        
        CampoArquivo campo = detalhes[i].getListaCampo()[ j ];
        CSIDebug.println( "====> CampoArquivo["+ j + "]" );                    
        
        try {
          if ( campo instanceof CampoClasse ) {
            CSIDebug.println( "====> campo instanceof CampoClasse" );
            
            
            //Altera o valor do campo referenciado pelo nome do atributo
            String nomeCampo = ((CampoClasse)campo).getMascaraAtributo().getNome();
            CSIDebug.println( "====> nome do campo: " + nomeCampo );
            
            // Each branch casts the field to the type its attribute is expected to have; a
            // mismatch raises ClassCastException, which is caught below and leaves the field
            // unchanged.
            if(nomeCampo.equals(CMERC_COD_CATEG_FISCAL)){
              ((CampoTexto)campo).setValor(((CategoriaFiscal)objeto.getCategoriaFiscal()).getCodigo());						 
            }
            else if(nomeCampo.equals(CMERC_COD_FUNCAO)){
              if (numFuncoes > contadorFuncoes) {
                Funcao func = (Funcao)funcoes.nextElement();
                ((CampoTexto)campo).setValor(func.getCodigo());
                contadorFuncoes++;
              } else {
                String valorDefault = ((CampoTexto)campo).getValorDefault();
                ((CampoTexto)campo).setValor(valorDefault);
              }
            }
            else if(nomeCampo.equals(CMERC_COD_VENDEDOR)){
              // Handed out the same way as functions: one vendor per CMERC_COD_VENDEDOR field in
              // layout order, then the default once the list is used up.
              if (numVendedores > contadorVendedores) {
                Usuario user = (Usuario)vendedores.nextElement();
                ((CampoTexto)campo).setValor(user.getCodigo());
                contadorVendedores++;
              } else {
                String valorDefault = ((CampoTexto)campo).getValorDefault();
                ((CampoTexto)campo).setValor(valorDefault);
              }
            }
            else if(nomeCampo.equals(CMERC_CODIGO)){
                CSIDebug.println( "====> Entrei no CMERC_CODIGO : "+ objeto.getCodMercadologico() );
                // The code is written without dots here, while the CMERC_CODIGO_MERC_SUP branch
                // below writes the superior's code exactly as returned, dots included.
                String cod_mercadologico = removePontos(objeto.getCodMercadologico());
                ((CampoTexto)campo).setValor(cod_mercadologico);
              }
            else if(nomeCampo.equals(CSEC_CODIGO)){
            	CSIDebug.println( "====> Entrei no CSEC_CODIGO : "+ objeto.getCodMercadologico() );
              // The section code is the last getQtdeDigitosCodigo() characters of the dotless
              // code: for "01.02.003" with 3 digits, "0102003" has length 7 and substring(4) gives
              // "003".
              int qtdDig = objeto.getNivel().getQtdeDigitosCodigo();
              CSIDebug.println( "====> QtdDigitos : "+ qtdDig );
            	String cod_mercadologico = removePontos(objeto.getCodMercadologico());
           	  CSIDebug.println( "====> CodMercadologico : "+ cod_mercadologico );
           	  int tamanho = cod_mercadologico.length();
           	  CSIDebug.println( "====> Tamanho : "+ tamanho );
              // codigo da secao: os ultimos digitos do codigo, conforme o nivel
              String codSecao = cod_mercadologico.substring(tamanho - qtdDig);
              ((CampoTexto)campo).setValor(codSecao);
            }								
            else if(nomeCampo.equals(CMERC_CODIGO_MERC_SUP)){
              ((CampoTexto)campo).setValor(objeto.getMercadologicoSuperior().getCodMercadologico());
            }
            else if(nomeCampo.equals(CMERC_DESC_COMPACTA) || nomeCampo.equals(CSEC_DESC_COMPACTA)){
            	((CampoTexto)campo).setValor(objeto.getDescricaoCompacta());
            }
            else if(nomeCampo.equals(CMERC_DESC_COMPLETA) || nomeCampo.equals(CSEC_DESC_COMPLETA)){
            	CSIDebug.println( "====> Entrei no CSEC_DESC_COMPLETA : "+ objeto.getDescricaoCompleta() );
            	((CampoTexto)campo).setValor(objeto.getDescricaoCompleta());
            }
            else if(nomeCampo.equals(CMERC_NIVEL)){
              // The level order is cast to int and written as a number for a CampoNumericoSimples
              // or as decimal text for a CampoDeSubstituicaoSDI; other field types get nothing.
              int codNivel = ((int)objeto.getNivel().getOrdemNivel());
              
              if (campo instanceof CampoNumericoSimples )
                ( (CampoNumericoSimples)campo ).setValor(new CSIBigDecimal("" + codNivel ) );
              else if( campo instanceof CampoDeSubstituicaoSDI )
                ((CampoDeSubstituicaoSDI)campo).setValor( Integer.toString(codNivel) );             
            }  
            
            
          }             
        }
        catch( ExcecaoValorCampoInvalido e ) {
          // Logged and swallowed so that the remaining fields and lines are still produced.
          CSIDebug.println( e );          
        }
        catch( ExcecaoDadoInvalido e ) {
          CSIDebug.println( e );          
        }
        catch ( ClassCastException e ) {
          CSIDebug.println( e );          
        }
        
        // Runs for every field, not only CampoClasse ones. A checksum entry whose inner field has
        // the same external name receives this field's numeric value, which requires the matched
        // field to be a CampoNumericoSimples.
        if( camposChSum != null ) {
          CSIDebug.println( "====> tem "+camposChSum.length+" campo(s) de checksum." );
          for( int k = 0 ; k < camposChSum.length ; k++ ) {
            CSIDebug.println( "====> entrou no for " );            
            CampoArquivo campoCS = camposChSum[k].getCampoArquivo();
            if ( campoCS.getNomeExterno().equals( campo.getNomeExterno() ) ) {
              
              CSIDebug.println( "====> entrou no if " );            
              CSIDebug.println( "====>  atribui valorCampo..." );
              
              camposChSum[k].setValor( ((CampoNumericoSimples)campo).getValor() );
            }
            CSIDebug.println( "====>  passou do if" );
          }
          CSIDebug.println( "====>  saiu do for" );     
        }
      }
      
      CSIDebug.println( "====> inicializa a formacao da String referente ao Mercadologico." );
      
      String mercadologico = "";   
      
      CSIDebug.println( "====> para todos os "+detalhes[i].getListaCampo().length+
          " objetos CampoArquivo de cada linha de detalhe." );
      // In the second pass the line is built by plain concatenation in layout order, with no
      // separators added here.
      for ( int j = 0 ; j < detalhes[i].getListaCampo().length ; j++ ) {
        
        CampoArquivo campo = detalhes[i].getListaCampo()[ j ];
        CSIDebug.println( "====> CampoArquivo["+ j + "]" );                    
        if( campo instanceof CampoOperacaoSDI ) {
          CSIDebug.println( "====> campo instanceof CampoOperacaoSDI" );                      
          OperacaoCadastroSDI[] operacoes = ((CampoOperacaoSDI)campo).getOperacoes();
          
          // Only the first operation of the matching type is used; if none matches, the field adds
          // nothing.
          if ( operacao == 1 ) {           
            for ( int k = 0 ; k < operacoes.length ; k++ ) {
              if ( operacoes[ k ] instanceof OperacaoInclusaoSDI ) {
                mercadologico += ((OperacaoInclusaoSDI)operacoes[ k ]).getValor();
                break;
              }
            } 
          }
          else if ( operacao == 2 ) {           
            for ( int k = 0 ; k < operacoes.length ; k++ ) {
              if ( operacoes[ k ] instanceof OperacaoExclusaoSDI ) {
                mercadologico += ((OperacaoExclusaoSDI)operacoes[ k ]).getValor();
                break;
              }
            } 
          }
          else if ( operacao == 3 ) {           
            for ( int k = 0 ; k < operacoes.length ; k++ ) {
              if ( operacoes[ k ] instanceof OperacaoAlteracaoSDI ) {
                mercadologico += ((OperacaoAlteracaoSDI)operacoes[ k ]).getValor();
                break;
              }
            } 
          }
        }
        else if ( campo instanceof CampoConstante ) {
          CSIDebug.println( "====> campo instanceof CampoConstante" );    
          mercadologico += ((CampoConstante)campo).getValor();
        }
        else {
          // Any field that is neither an operation nor a constant is treated as a CampoClasse and
          // contributes its own string form.
          mercadologico += ((CampoClasse)campo).getValorString();
        }         
      }
      resultado[ i ] = mercadologico;                
    }
    return resultado;
  }
  /*
   * Private: removePontos()
   * Finalidade: Monta uma String sem as marcas de pontos.
   */
  private String removePontos(String codigoMercadologico){
		// Every character except '.' is copied in order, so "1.20.3" becomes "1203"; a code with
		// no dots comes back unchanged.
		String NovoCodMerc = "";
		
  	for(int i=0; i<codigoMercadologico.length(); i++){
	    if (codigoMercadologico.charAt(i) != '.') { 
	      NovoCodMerc+= codigoMercadologico.charAt(i);
	    }
	  }
  	return NovoCodMerc;
  }
}
