/*
 * Validates serial-numbered product data and turns it into stored records: it inserts, reads,
 * updates, checks for and deletes them. Storage goes through CadastroProdutoSerialNumber, and
 * product lookups go through BuscadorDadosProduto. getChave builds the key from the product code,
 * store code and serial number, taking the product code from an external code when no internal one
 * is given; consulta, exclui and altera all depend on that key. inclui passes the input through
 * monta, which checks the required fields and builds a new ProdutoSerialNumber. atualiza fills in
 * a default status, then lets altera load the stored record, compare versions and copy the changed
 * fields before it is written back. inclui, altera, atualiza, consulta and exclui each call
 * getLoja first, which throws PS01 for any input that is not DadosProdutoSerialNumber.
 */
package com.fensaro.info.produtosEP;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.produtos.BuscadorDadosProduto;
import com.fensaro.info.produtos.CadastroProdutoSerialNumber;
import com.fensaro.info.produtos.ChaveProdutoSerialNumber;
import com.fensaro.info.produtos.DadosProdutoSerialNumber;
import com.fensaro.info.produtos.ProdutoSerialNumber;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoByte;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.tiposGerais.ParametroBancoDadosPorLoja;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIDebug;

/**
 * Classe responsavel pela manutencao dos dados de produtos com numero serial. 
 */

public class MontaProdutoSerialNumberEP implements IntManutencaoDados
{
    /**
     * Product finder that checks internal product codes and resolves external ones; only the
     * two-argument constructor sets it.
     */
    private BuscadorDadosProduto cadastroProduto;
    /**
     * Register that reads, inserts, updates, checks and deletes serial-number records; both
     * constructors set it.
     */
    private CadastroProdutoSerialNumber cadastroProdutoSerialNumber;
    
    /**
     * Metodo responsavel por recuperar o codigo geral do produto.
    */

    protected CodGeral recuperaCodGeralProduto(String codExterno) throws ExcecaoDadoInvalido{
        // Returns the product's getNscu value passed through ObjetoClonavel.clone, found by
        // looking the product up by its external code.
        CodGeral codProd = null;
        try{
            ProdutoEP prod = cadastroProduto.buscaProdutoPorCodExterno(codExterno);
            // The debug print casts getNscu to Codigo, so a value of another type would throw
            // ClassCastException before the code is returned.
            CSIDebug.println("**************codigo produto---"+((Codigo)prod.getNscu()).toString());
            codProd = (CodGeral)ObjetoClonavel.clone(prod.getNscu());
            return codProd;
        } catch(ExcecaoObjetoInexistente e){
            // A missing product becomes the invalid-data error PS08, with the lookup exception
            // kept as its cause.
            throw new ExcecaoDadoInvalido("PS08","Produto nao encontrado.Codigo externo invalido","",e);
        } catch(ExcecaoErroCAD e) { 
            // A database failure becomes PS09, and its cause is the exception's getExcecaoOriginal
            // rather than the ExcecaoErroCAD itself.
            throw new ExcecaoDadoInvalido("PS09","Excecao de banco de dados na busca do produto pelo codigo externo","",e.getExcecaoOriginal() );
        }
    }
    
    /**
     * Metodo responsavel por indicar a lista de banco de dados
     * utilizado na operacao. 
     */
    
    public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoParametroInvalido,ExcecaoDadoInvalido
    {
        // Operations 2 and 3 build identical arrays. Each valid case calls getLoja, so input that
        // is not DadosProdutoSerialNumber throws PS01 here, and a missing store code reaches
        // ParametroBancoDadosPorLoja as null.
        TipoTransacaoBanco[] retorno;
    	// Each supported operation lists its banks in order, with the first entry always bound to
    	// the store of dado through ParametroBancoDadosPorLoja; the second is the relational base
    	// the products are read from (in operation 1 that of the stores, 106, the same base), and
    	// operation 6 uses 6 instead of 7 in the first entry.
    	switch (operacao)
    	{
    		case 3:
                retorno = new TipoTransacaoBanco[2];
                retorno[0] = new TipoTransacaoBanco(116, 7);
	    						((TipoTransacaoBanco)retorno[0]).setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
	    		retorno[1] = new TipoTransacaoBanco(999, 6);
    			break;
    		case 1:
	    		retorno = new TipoTransacaoBanco[2];
	    		retorno[0] = new TipoTransacaoBanco(116, 7);
	    		retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
	
	    		retorno[1] = new TipoTransacaoBanco(106, 6);
	    	break;
    	   
    		case 2:
	    		retorno = new TipoTransacaoBanco[2];
	    		retorno[0] = new TipoTransacaoBanco(116, 7);
	    		retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
	    
	    		retorno[1] = new TipoTransacaoBanco(999, 6);
    			break;
    		case 6:
	    		retorno = new TipoTransacaoBanco[2];
	    		retorno[0] = new TipoTransacaoBanco(116, 6);
	    		retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
	    
	    		retorno[1] = new TipoTransacaoBanco(999, 6);
    			break;
    		default:
    			// Any other operation, for example 4, prints a message and a stack trace and then
    			// rethrows the same ExcecaoParametroInvalido to the caller.
    			System.out.println("Operacao:"+operacao+" eh invalida");
    			try {
    				throw new ExcecaoParametroInvalido ("Operacao invalida.");
    			} catch (ExcecaoParametroInvalido e) {
					e.printStackTrace();
					throw e;
				}
    	}
    	return retorno;
    }

    /**
     * Metodo responsavel por montar um Objeto Cadastro atraves
     * do DadosGerais. 
    */

	public ObjetoCadastro monta(DadosGerais dado)
            throws ExcecaoErroCAD, ExcecaoDadoInvalido{

		    
			// Anything other than a DadosProdutoSerialNumber, including null, falls to the PS01
			// error at the end of the method.
			if(dado!=null && dado instanceof DadosProdutoSerialNumber){
          
           		DadosProdutoSerialNumber dadosProdSerial = (DadosProdutoSerialNumber)dado;
           		ProdutoSerialNumber prodSerial = null;
           		Data dataInicioValidade=null;
           		CodGeral  codProd=null;
           		String codLoja=null;
           		String serialNumber=null;
           		String codExterno = null;

           		// Required fields are checked in a fixed order: start date (PS02), store (PS06),
           		// serial number (PS07), then product. The first missing one decides the error, and
           		// a field counts as missing when either its wrapper or its value is null.
           		if (dadosProdSerial.getDataInicioValidade() == null 
           			|| dadosProdSerial.getDataInicioValidade().getValor() == null ) {
		           		throw new ExcecaoDadoInvalido("PS02", "Data de in\u00edcio de validade n\u00e3o informada.", "" );
          		}
          		else{
           			dataInicioValidade= dadosProdSerial.getDataInicioValidade().getValor();
           		}


           		if (dadosProdSerial.getCodigoLoja() == null 
           			|| dadosProdSerial.getCodigoLoja().getValor() == null ) {
	              	throw new ExcecaoDadoInvalido("PS06", "Codigo da loja nao informada", "" );	
	            }
	            else {
	           		codLoja= dadosProdSerial.getCodigoLoja().getValor();
	            }

           		if (dadosProdSerial.getSerialNumber() == null 
           			|| dadosProdSerial.getSerialNumber().getValor() == null ) {
	              	throw new ExcecaoDadoInvalido("PS07", "Numero serial nao informado", "" );	
	            }
	            else{
	           		serialNumber= dadosProdSerial.getSerialNumber().getValor();
	           	}

	            // An internal product code takes priority; the external code is only read when the
	            // internal one is absent, and having neither gives PS08.
	            if (dadosProdSerial.getCodigoProduto() == null 
           			|| dadosProdSerial.getCodigoProduto().getValor() == null 
           			){
        			if(dadosProdSerial.getCodigoExternoProduto() == null 
        			|| dadosProdSerial.getCodigoExternoProduto().getValor() == null ) {
						throw new ExcecaoDadoInvalido("PS08", "Produto nao encontrado.Codigo interno invalido", "" );	
						}else{
							CSIDebug.println("*******************entrei no codigo Externo ");
							codExterno=dadosProdSerial.getCodigoExternoProduto().getValor();
						}
	            }else{
	            	CSIDebug.println("*******************entrei no codigo do produto = ");
	            	codProd =dadosProdSerial.getCodigoProduto().getValor();
	            }
	            	            
	            // codProd is null here only on the external-code path, which resolves it through
	            // recuperaCodGeralProduto and may raise PS08 or PS09. An internal code is only
	            // checked for existence, and PS21 is raised when consulta returns false.
	            if( codProd == null ){
	            	
					CSIDebug.println("*******************cod Externo = "+codExterno);
	            	codProd = this.recuperaCodGeralProduto(codExterno);
					CSIDebug.println("*******************cod Prod = "+codProd);
	            } else { 
	            	
	            	if(cadastroProduto.consulta(codProd)== false){
	            		throw new ExcecaoDadoInvalido("PS21", "Produto nao cadastrado", "" );
	            	}
	            }
	            
	            // For example, product code P, store "01" and serial "SN9" give a new record keyed
	            // by those three values, which the optional fields below then fill in.
	            prodSerial = new ProdutoSerialNumber(codProd,codLoja,serialNumber);
				// Status needs only its wrapper to be present and copies the value as given, while
				// transUtilizadora also needs a non-null value.
				if (dadosProdSerial.getStatusSerialNumber() != null) {
					
	            	prodSerial.setStatusSerialNumber(dadosProdSerial.getStatusSerialNumber().getValor());			
				}
	            				
				if (dadosProdSerial.getTransUtilizadora() != null &&
				   dadosProdSerial.getTransUtilizadora().getValor() != null) {
					prodSerial.setTransUtilizadora(dadosProdSerial.getTransUtilizadora().getValor());
				}

				// The start date was already checked for null above, so any ExcecaoDataInvalida
				// here comes from the setter rejecting the date and is wrapped as
				// ExcecaoDadoInvalido.
				try {
					prodSerial.setDataInicioValidade(dataInicioValidade);
				} catch (ExcecaoDataInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				}
            	
            	// The last-change date is optional; when it is given but rejected, the error is
            	// PS03.
            	if (dadosProdSerial.getDataUltimaAlteracao()!=null && (dadosProdSerial.getDataUltimaAlteracao().getValor()!=null)){
			        try{
			            prodSerial.setDataUltimaAlteracao(dadosProdSerial.getDataUltimaAlteracao().getValor());
				     } catch (ExcecaoDataInvalida e) {
						throw new ExcecaoDadoInvalido("PS03", "Data de ultima alteracao nao informada", "" , e );
    				}
			    }            
                	
	           
	          
			return prodSerial;
		}else{
		          throw new ExcecaoDadoInvalido("PS01", 
		                                        "DadosProdutoSerialNumber", null);
		}
	
	}

    /**
     * Metodo responsavel por setar o cadastro de 
     * variaveis envolvidas em todos os metodos desta
     * classe. 
    */

    public MontaProdutoSerialNumberEP(
            CadastroProdutoSerialNumber cadProdutoSN)
    {
        // Sets only the serial-number register, so cadastroProduto stays null;
        // recuperaCodGeralProduto and the internal-code check in monta dereference it.
        cadastroProdutoSerialNumber = cadProdutoSN;
    }

    /**
     * Metodo responsavel por buscar no banco de dados o Objeto Cadastro
     * correspondente ao DadosGeral e aplicar nele as alteracoes
     * informadas. 
     */

    public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao)
            throws ExcecaoErroCAD, ExcecaoDadoInvalido, 
                            ExcecaoObjetoInexistente 
    {
        ProdutoSerialNumber prodSerial;
        Data dataInicioValidade; 
        // The return value is ignored; the call acts as a type guard that throws PS01 before the
        // key is built or the database is read.
        getLoja(dado);  

        if (dado != null && dado instanceof DadosProdutoSerialNumber) {
       
            DadosProdutoSerialNumber dadosProdSerial =  (DadosProdutoSerialNumber)dado;
            prodSerial = null;
            
            // Unlike monta, the start date must be flagged by getAltera, so a date that is present
            // but not flagged still raises PS02.
            if (dadosProdSerial.getDataInicioValidade() != null && 
    		    ((Dado)dadosProdSerial.getDataInicioValidade()).getAltera()) {
    					dataInicioValidade = dadosProdSerial.getDataInicioValidade().getValor();
    		} else{
    				throw new ExcecaoDadoInvalido("PS02", "Data de in\u00edcio de validade n\u00e3o informada.", "" );					
	        }	            
            
           
			// Loads the stored record by the key from getChave, which may itself need an
			// external-code lookup. The changes below are made on the returned object only, and
			// writing them back is left to the caller, as atualiza does.
			prodSerial = cadastroProdutoSerialNumber.buscaClonada((ChaveProdutoSerialNumber)this.getChave(dado) );	

            // With checaVersao false the versions are ignored. With it true they must match: a
            // stored version of 3 against an input version of 2 gives PS04, wrapping
            // ExcecaoVersaoIncorreta.
            if (!checaVersao || 
                (checaVersao && (prodSerial.getNumeroVersao() 
                                == dadosProdSerial.getNumeroVersao()))) 
            {
		    	// The last-change date is applied whenever it has a value, whatever its altera
		    	// flag; a rejected date gives PS03.
		    	if (dadosProdSerial.getDataUltimaAlteracao()!=null && (dadosProdSerial.getDataUltimaAlteracao().getValor()!=null)){
			        try{
				        prodSerial.setDataUltimaAlteracao(dadosProdSerial.getDataUltimaAlteracao().getValor());
				    } catch (ExcecaoDataInvalida e) {
						throw new ExcecaoDadoInvalido("PS03", "Data de ultima alteracao invalida", "" , e);
					}
			    }  
			    	
				// Status and transUtilizadora are copied only when their getAltera flag is set, so
				// fields that are present but unflagged leave the stored values unchanged.
				if (dadosProdSerial.getStatusSerialNumber() != null &&
					((Dado)dadosProdSerial.getStatusSerialNumber()).getAltera()) {
		            	prodSerial.setStatusSerialNumber(dadosProdSerial.getStatusSerialNumber().getValor());	
				}
	            
				if (dadosProdSerial.getTransUtilizadora() != null &&
					((Dado)dadosProdSerial.getTransUtilizadora()).getAltera()) {
						prodSerial.setTransUtilizadora(dadosProdSerial.getTransUtilizadora().getValor());
				}      
            	   
            } else {
             	    throw new ExcecaoDadoInvalido("PS04", "Versao do DadosProdutoSerialNumber diferente do ProdutoSerialNumber do banco de dados", "" , 
            	                                	new ExcecaoVersaoIncorreta("PS04"));
            }
        } else {
            throw new ExcecaoDadoInvalido("PS01", "DadosProdutoSerialNumber", null);
        }
        
        return prodSerial;
    }


    /**
     * Metodo responsavel por atualizar um DadosProdutoSerialNumber no banco de dados
     */
    
    public void atualiza(DadosGerais dado, boolean checaVersao)
            throws ExcecaoErroCAD, ExcecaoObjetoInexistente, 
                                                    ExcecaoDadoInvalido
    {
        getLoja(dado);  
        if (dado != null && dado instanceof DadosProdutoSerialNumber) {
            ChaveProdutoSerialNumber chave = (ChaveProdutoSerialNumber) getChave(dado);            
            	DadosProdutoSerialNumber dadosProdutoSerialNumber = (DadosProdutoSerialNumber)dado;
            	// When no status is given, a DadoByte holding 0 is placed on the caller's own
            	// input object before altera reads it.
            	if(dadosProdutoSerialNumber.getStatusSerialNumber()==null){
            		DadoByte dadoByte = new DadoByte();
            		dadoByte.setValor((byte)0);
            		dadosProdutoSerialNumber.setStatusSerialNumber(dadoByte);
            	}
            // altera performs the lookup, the version check and the field copy; the result is then
            // written back through the register.
            ProdutoSerialNumber produtoSerial = (ProdutoSerialNumber)altera(dado, checaVersao);
            cadastroProdutoSerialNumber.atualiza(produtoSerial);
        } else {
            // This branch reports the code PS0, while the other methods use PS01 for the same
            // wrong-type input.
            throw new ExcecaoDadoInvalido("PS0", "DadosProdutoSerialNumber", null);
        }
    }

    /**
     * Metodo responsavel por consultar se o produto serial existe no banco de dados.  
     */

    public boolean consulta(DadosGerais dado)
                    throws ExcecaoErroCAD, 
                    ExcecaoDadoInvalido
    {
    	
    	getLoja(dado);
    	boolean res;
        if (dado != null && dado instanceof DadosProdutoSerialNumber) {
            ChaveProdutoSerialNumber chave = (ChaveProdutoSerialNumber) 
                                                    getChave(dado);
            // Returns the register's existence check for the key; any error in building the key
            // propagates as ExcecaoDadoInvalido instead of giving false.
            res = cadastroProdutoSerialNumber.consulta(chave);
        } else {
            throw new ExcecaoDadoInvalido("PS01", "DadosProdutoSerialNumber", null);
        }
        return res;
    }

    /**
     * Metodo responsavel deletar um registro fisico da tabela.
     */
    
    public void exclui(DadosGerais dado)
            throws ExcecaoErroCAD, ExcecaoObjetoInexistente, 
                                                ExcecaoDadoInvalido
    {
        getLoja(dado);
        if (dado != null && dado instanceof DadosProdutoSerialNumber) {
            ChaveProdutoSerialNumber chave = (ChaveProdutoSerialNumber) getChave(dado);
            // Deletes by key; the declared ExcecaoObjetoInexistente passes through unchanged from
            // the register.
            cadastroProdutoSerialNumber.exclui(chave);
        } else {
            throw new ExcecaoDadoInvalido("PS01", "DadosProdutoSerialNumberSerialNumber", null);
        }
    }

    /**
     * Metodo responsavel por gerar um ObjetoChave atraves 
     * de um DadosGeral . 
     */

    public Chave getChave(DadosGerais dado)
            throws ExcecaoDadoInvalido
    {

        if (dado != null && dado instanceof DadosProdutoSerialNumber) {
            DadosProdutoSerialNumber dadosProdSerial = (DadosProdutoSerialNumber)dado;
            CodGeral  codProd=null;

    	     // Only the store and serial wrappers are checked here, and they throw without a code;
    	     // a present wrapper with a null value yields a key holding null.
    	     if (dadosProdSerial.getCodigoLoja() == null) {
	               throw new ExcecaoDadoInvalido();	
	           }

    	     if (dadosProdSerial.getSerialNumber() == null) {
	               throw new ExcecaoDadoInvalido();	
	          }
	          
    	     //*** CodigoProduto nao veio, deve se recuperar atraves do codigo externo	  		
    	     if (dadosProdSerial.getCodigoProduto() == null || dadosProdSerial.getCodigoProduto().getValor() == null) {	  		
				 // Without an internal code, the external code is resolved through the product
				 // finder; having neither gives PS05.
				 if (dadosProdSerial.getCodigoExternoProduto() != null && dadosProdSerial.getCodigoExternoProduto().getValor()!=null) {
						codProd = recuperaCodGeralProduto(dadosProdSerial.getCodigoExternoProduto().getValor());
				}	   
				else{
					throw new ExcecaoDadoInvalido("PS05", "CodGeral e codigo externo nao informados", "" );	
				}				
			}else {
				codProd = dadosProdSerial.getCodigoProduto().getValor();	
			}
            // For example, product code P, store "01" and serial "SN9" give the key (P, "01",
            // "SN9"), whichever path produced P.
            ChaveProdutoSerialNumber chave = 
                new ChaveProdutoSerialNumber(codProd, 
                                   dadosProdSerial.getCodigoLoja().getValor(), 
                                   dadosProdSerial.getSerialNumber().getValor());
            return chave;
        } else {
            throw new ExcecaoDadoInvalido("PS01", "DadosProdutoSerialNumber", null);
        }
    }
    
    /**
     * Metodo responsavel em devolver o codigo da loja
     */
    
    public String getLoja(DadosGerais dado)
                        throws ExcecaoDadoInvalido{
        if (dado != null && dado instanceof DadosProdutoSerialNumber){
            DadosProdutoSerialNumber dadosProd = 
                                       (DadosProdutoSerialNumber)dado;
            // Returns null when the store wrapper is absent, and also when the wrapper holds a
            // null value.
            if (dadosProd.getCodigoLoja() != null) {
            		return dadosProd.getCodigoLoja().getValor();
            }
            else{
            	return null;
            }  
        }else{
             	throw new ExcecaoDadoInvalido("PS01", "DadosProdutoSerialNumber", null);
        }
    }

    /**
     * Metodo responsavel em incluir um DadosProdutoSerialNumber no banco de dados
     */

    public void inclui(DadosGerais dado)
                       throws ExcecaoErroCAD, ExcecaoDadoInvalido,
                                             ExcecaoObjetoJaExistente
    { 
    	getLoja(dado);
        if (dado != null && dado instanceof DadosProdutoSerialNumber) {
            // monta validates the required fields and resolves the product before the register
            // inserts the record; ExcecaoObjetoJaExistente comes only from the register's inclui.
            ProdutoSerialNumber prodSerial = (ProdutoSerialNumber)monta(dado);
            cadastroProdutoSerialNumber.inclui(prodSerial);
        } else {
            throw new ExcecaoDadoInvalido("PS01", "DadosProdutoSerialNumber", null);
        }
        
    }
    
     /**
      * Sets both the register and the product finder, which the product-code lookups in monta and
      * getChave need.
      */
     public MontaProdutoSerialNumberEP(
            CadastroProdutoSerialNumber cadProdutoSN,BuscadorDadosProduto cadProduto)
    {        
        cadastroProduto = cadProduto;
        cadastroProdutoSerialNumber = cadProdutoSN;
    }

}
