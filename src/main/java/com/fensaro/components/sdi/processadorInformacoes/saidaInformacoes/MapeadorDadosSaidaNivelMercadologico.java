/*
 * Turns one NivelMercadologico into SDI output lines, producing one String per DetalheSDI in two
 * passes per line. In the first pass, CampoClasse fields are filled from the level by attribute
 * name and matching checksum fields receive their numeric value. In the second pass, all fields of
 * the line are concatenated. Field errors are not swallowed: validation exceptions are rethrown
 * and cast failures become SDIException, so one bad field stops the whole mapping and no array is
 * returned.
 */
package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.info.mercadologicos.NivelMercadologico;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoBoolean;
import com.fensaro.info.sdi.layouts.CampoCheckSum;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoConstante;
import com.fensaro.info.sdi.layouts.CampoNumericoSimples;
import com.fensaro.info.sdi.layouts.CampoOperacaoSDI;
import com.fensaro.info.sdi.layouts.CampoTexto;
import com.fensaro.info.sdi.layouts.CampoTipo;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.sdi.layouts.OperacaoAlteracaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoCadastroSDI;
import com.fensaro.info.sdi.layouts.OperacaoExclusaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoInclusaoSDI;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.fensaro.services.exceptions.sdi.SDIException;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MapeadorDadosSaidaNivelMercadologico  {
  
  /**
   * Attribute names compared exactly with the layout's getMascaraAtributo().getNome(), so each
   * string must match the layout's name character for character.
   */
  private static final String CNIVELMERC_ORDEM = "CNIVEL_MERC_ORDEM";
  private static final String CNIVELMERC_NOME  = "CNIVELMERC_NOME";
  private static final String CNIVELMERC_COD_NIVEL_SUPERIOR = "CNIVELMERC_COD_NIVEL_SUPERIOR";
  private static final String CNIVELMERC_QTD_DIGITOS_CODIGO = "CNIVELMERC_QTD_DIGITOS_CODIGO";
  private static final String CNIVELMERC_IDENT_MERC = "CNIVELMERC_IDENT_MERC";
  private static final String CNIVELMERC_HABILITA_VENDEDORES = "CNIVELMERC_HABILITA_VENDEDORES";
        
  /**
   * operacao chooses the operation value written for CampoOperacaoSDI fields: 1 inclusion, 2
   * exclusion, 3 alteration; other values add nothing for them.
   */
  public String[] mapeaDadosSaidaNivelMercadologico( DetalheSDI[] detalhes, NivelMercadologico objeto, int operacao,  
      CampoCheckSum[] camposChSum ) throws ExcecaoValorCampoInvalido, ExcecaoDadoInvalido, SDIException {
    CSIDebug.println( "====> mapeaDadosSaidaNivelMercadologico()" );   
    
    // resultado keeps the order of detalhes, so output line i is built from detalhes[i].
    String resultado[] = new String[ detalhes.length ];
    
    
    
    CSIDebug.println( "====> para todos os "+detalhes.length+" detalhes..." );
    for ( int i = 0 ; i < detalhes.length ; i++ ) {
      
      CSIDebug.println( "====> para todos os "+detalhes[i].getListaCampo().length+
                        " objetos CampoArquivo de cada linha de detalhe." );
      for ( int j = 0 ; j < detalhes[i].getListaCampo().length ; j++ ) {
        
        CampoArquivo campo = detalhes[i].getListaCampo()[ j ];
        CSIDebug.println( "====> CampoArquivo["+ j + "]" );                    
        
        try {
          // Fields that are not CampoClasse skip filling but still take part in checksum matching
          // and concatenation below.
          if ( campo instanceof CampoClasse ) {
            
            CSIDebug.println( "====> campo instanceof CampoClasse" );
            
            //Altera o valor do campo referenciado pelo nome do atributo
            String nomeCampo = ((CampoClasse)campo).getMascaraAtributo().getNome();
            CSIDebug.println( "====> Nome Campo: " + nomeCampo );
            
            // A level with no superior writes the field's own default value string, parsed as a
            // number; the layout must therefore give that field a numeric default.
            if( nomeCampo.equals( CNIVELMERC_COD_NIVEL_SUPERIOR ) ) {
              if( objeto.getNivelSuperior() != null ) {
                CSIDebug.println( "====> nao eh o nivel superior..." );    
                // The superior is identified by its order, cast to int: a superior of order 2
                // writes 2.
                int codSuperior = (int)objeto.getNivelSuperior().getOrdemNivel();
                ((CampoNumericoSimples)campo).setValor( new CSIBigDecimal( ""+codSuperior) );
              }
              else {
                CSIDebug.println( "====> eh o nivel superior..." );  
                String codSuperior = ((CampoNumericoSimples)campo).getValorDefault();
                CSIDebug.println( "====> elemento neutro: " + codSuperior );
                ((CampoNumericoSimples)campo).setValor( new CSIBigDecimal( codSuperior) );
              }
            }
            else if ( nomeCampo.equals( CNIVELMERC_HABILITA_VENDEDORES ) ) {
              ((CampoBoolean)campo).setValor( objeto.getHabilitaVendedores() ); 
            }
            else if ( nomeCampo.equals( CNIVELMERC_IDENT_MERC ) ) {
              ((CampoBoolean)campo).setValor( objeto.getIdentificaMercadologico() );  
            }
            else if( nomeCampo.equals( CNIVELMERC_NOME ) ) {
              ((CampoTexto)campo).setValor( objeto.getNome() );
            }
            else if ( nomeCampo.equals( CNIVELMERC_ORDEM ) ) {
              ( (CampoNumericoSimples)campo ).setValor( new CSIBigDecimal( ""+(int)objeto.getOrdemNivel() ) );
            }
            else if ( nomeCampo.equals( CNIVELMERC_QTD_DIGITOS_CODIGO ) ) {
              ( (CampoNumericoSimples)campo ).setValor( new CSIBigDecimal( ""+(int)objeto.getQtdeDigitosCodigo() ) );
            }         
          }
        }
        catch( ExcecaoValorCampoInvalido e ) {
          CSIDebug.println( e );
          // Rethrown after logging, so the caller sees the failure instead of a partially filled
          // result.
          throw e;
        }
        catch( ExcecaoDadoInvalido e ) {
          CSIDebug.println( e );
          throw e;
        }
        catch ( ClassCastException e ) {
          CSIDebug.println( e );
          // A field whose type doesn't match the cast for its attribute is reported as
          // SDIException with code "SDIPIE00" and the cast's message.
          throw new SDIException( "SDIPIE00", e.toString() );
        }
        
        
        // Checksum matching runs for every field of the line, and a matched field is read as a
        // CampoNumericoSimples; this cast sits outside the try, so its ClassCastException is not
        // wrapped in SDIException.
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
      
      CSIDebug.println( "====> inicializa a formacao da String referente ao Nivel Mercadologico." );
      
      String nivelMercadologico = "";   
      
      CSIDebug.println( "====> para todos os "+detalhes[i].getListaCampo().length+
                        " objetos CampoArquivo de cada linha de detalhe." );
      // The second pass reads the values set above, so the first pass over the line must finish
      // before concatenation.
      for ( int j = 0 ; j < detalhes[i].getListaCampo().length ; j++ ) {
        
        CampoArquivo campo = detalhes[i].getListaCampo()[ j ];
        CSIDebug.println( "====> CampoArquivo["+ j + "]" );
        
        if( campo instanceof CampoOperacaoSDI ) {
          CSIDebug.println( "====> campo instanceof CampoOperacao" );
          
          OperacaoCadastroSDI[] operacoes = ((CampoOperacaoSDI)campo).getOperacoes();
          
          // The first operation of the requested type wins; if the field has none of that type,
          // nothing is appended.
          if ( operacao == 1 ) {           
            for ( int k = 0 ; k < operacoes.length ; k++ ) {
              if ( operacoes[ k ] instanceof OperacaoInclusaoSDI ) {
                nivelMercadologico += ((OperacaoInclusaoSDI)operacoes[ k ]).getValor();  
                break;
              }
            } 
          }
          else if ( operacao == 2 ) {           
            for ( int k = 0 ; k < operacoes.length ; k++ ) {
              if ( operacoes[ k ] instanceof OperacaoExclusaoSDI ) {
                nivelMercadologico += ((OperacaoExclusaoSDI)operacoes[ k ]).getValor();  
                break;
              }
            } 
          }
          else if ( operacao == 3 ) {           
            for ( int k = 0 ; k < operacoes.length ; k++ ) {
              if ( operacoes[ k ] instanceof OperacaoAlteracaoSDI ) {
                nivelMercadologico += ((OperacaoAlteracaoSDI)operacoes[ k ]).getValor();  
                break;
              }
            } 
          }
        }
        else if ( campo instanceof CampoConstante ) {
          CSIDebug.println( "====> campo instanceof CampoConstante" );    
          nivelMercadologico += ((CampoConstante)campo).getValor();
        }
        else if ( campo instanceof CampoTipo ) {
          CSIDebug.println( "====> campo instanceof CampoTipo" ); 
          // CampoTipo values are appended through their own getValor(), tested before the
          // CampoClasse fallback below.
          nivelMercadologico += ((CampoTipo)campo).getValor();
        }
        else {
          // Every remaining field is taken as a CampoClasse and contributes its string form.
          nivelMercadologico += ((CampoClasse)campo).getValorString();
        }         
      }
      CSIDebug.println( "====> Atribui cada String referente a um nivel ao resultado..." );       
      CSIDebug.println( "====> " + nivelMercadologico );        
      // Each line is stored as soon as it is complete; an exception on a later line discards the
      // whole array, because it is only returned at the end.
      resultado[ i ] = nivelMercadologico;                
    }
    return resultado;
  }
}
