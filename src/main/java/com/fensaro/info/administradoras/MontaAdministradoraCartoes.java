/*
 * Converts a DadosAdministradoraCartoes request into an AdministradoraCartoes and drives the
 * CadastroAdministradoras to include, update, query or delete it. monta builds a fresh object from
 * every field, and inclui stores it. altera loads the stored object through the key from getChave,
 * checks its version, then applies only the fields flagged for change and the per-element BIN and
 * BIN-interval operations. atualiza then saves the altered object. getBancosUtilizados maps
 * operation codes to a TipoTransacaoBanco pair.
 */
package com.fensaro.info.administradoras;

import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.paramsCTF.DadoParametrosAutorizadora;
import com.fensaro.info.paramsCTF.ParametrosAutorizadora;
import com.fensaro.info.paramsCTF.ParamsDebitoCredito;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

public class MontaAdministradoraCartoes implements IntManutencaoDados {

	/**
	 * Registry used for every lookup and write, injected through the constructor.
	 */
	private CadastroAdministradoras cadastroAdministradoras;
	
	public MontaAdministradoraCartoes(CadastroAdministradoras cadAdmininstradoras){
		this.cadastroAdministradoras = cadAdmininstradoras;
	}
	
	/**
	 * Returns the stored object with the changes applied but does not persist it; atualiza does
	 * that. A scalar field changes only when its wrapper is present and getAltera() is true, so a
	 * null or unflagged field keeps its stored value.
	 */
	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		CSIDebug.println("MontaAdministradoraCartoes::altera - inicio");
		if(!(dado instanceof DadosAdministradoraCartoes))
		{
			throw new ExcecaoDadoInvalido("TG40","AdministradoraCartoes",null,null);
		}

		DadosAdministradoraCartoes dadosAdm = (DadosAdministradoraCartoes) dado;
		// getChave throws TG35 when the administrator code is missing, before any lookup takes
		// place.
		AdministradoraCartoes adm = (AdministradoraCartoes) cadastroAdministradoras.busca((ChaveString) getChave(dado) );
		
		// With checaVersao false the version is ignored; otherwise the versions must match
		// exactly, so a stored version 3 against a request version 2 falls to the
		// ExcecaoVersaoIncorreta branch below.
		if(!checaVersao || adm.getNumeroVersao()==dadosAdm.getNumeroVersao() || !checaVersao)
		{
			if(dadosAdm.getNome()!=null && dadosAdm.getNome().getAltera() )
				adm.setNome(dadosAdm.getNome().getValor());
			
			if(dadosAdm.getMascara()!=null && dadosAdm.getMascara().getAltera() )
				adm.setMascara(dadosAdm.getMascara().getValor());
           
           // The authorizer is rebuilt as a new Autorizadora from the request's code, name,
           // parameters and van, replacing the stored one as a whole rather than field by field.
           if(dadosAdm.getAutorizadora()!=null && dadosAdm.getAutorizadora().getAltera() )
           {
			  DadoAutorizadora dadoAutorizadora = dadosAdm.getAutorizadora();		  
  		      Autorizadora autorizadora = new Autorizadora(dadoAutorizadora.getCodigo().getValor(), dadoAutorizadora.getNome().getValor());   			  
  
		      DadoParametrosAutorizadora dadoParametrosAutorizadora =  ( DadoParametrosAutorizadora )dadoAutorizadora.getParametrosAutorizadora();   
			  boolean calcDigVer = dadoParametrosAutorizadora.getCalcDigitoVer().getValor();
			  byte algorDigVer = dadoParametrosAutorizadora.getAlgorDigitoVer().getValor();
			  boolean calcVenc = dadoParametrosAutorizadora.getTstVenc().getValor();
			  byte algVencCartao = dadoParametrosAutorizadora.getAlgorVencCartao().getValor();
			  ParamsDebitoCredito paramsDebitoCredito = dadoParametrosAutorizadora.getParamsDebitoCredito().getValor();			  
			  byte maxDebito = dadoParametrosAutorizadora.getMaxDeb().getValor();
			  byte maxCrédito = dadoParametrosAutorizadora.getMaxCred().getValor();
			  
			  ParametrosAutorizadora parametrosAutorizadora =  new ParametrosAutorizadora ( calcDigVer, algorDigVer, calcVenc, algVencCartao, paramsDebitoCredito, maxDebito, maxCrédito );   
			  autorizadora.setParametrosAutorizadora( parametrosAutorizadora);  	        
		      autorizadora.setVan(dadoAutorizadora.getVan().getValor());
		   
		      adm.setAutorizadora(autorizadora);			  	        
           }	
			// BIN changes are applied per element, whatever the getAltera flag says; a null
			// operation string or any string other than exclusao, alteracao or inclusao leaves the
			// BIN untouched.
			if(dadosAdm.getBins()!=null)
			{
				Enumeration bins = dadosAdm.getBins().getValor().elements();
				if(bins!=null){
					while (bins.hasMoreElements()) {
						CSIDebug.println("MontaAdministradoraCartoes::altera - bins tem elementos");
						DadoOpcaoVetorBIN dovBin = (DadoOpcaoVetorBIN) bins.nextElement();	
						String operacao = ((DadoOpcaoVetorGeral)dovBin).getTipoOperacao();
			    	 	 BIN bin = dovBin.getValor();
			    	 	 if(operacao!=null)
			    		 {
			    	 		// alteracao = exclusao do BIN antigo seguida de inclusao
			    	 		if(operacao.equals("exclusao") || operacao.equals("alteracao") )
			    	 		{
			    	 			// The exclusion check runs before the inclusion check, so
			    	 			// alteracao ends with the BIN present; reversing the two checks
			    	 			// would remove the BIN that was just added.
			    	 			adm.excluiBIN(bin);
			    	 		} 
			    	 		if(operacao.equals("inclusao")|| operacao.equals("alteracao")) 
			    	 		{	
			    	 			// An invalid BIN stops the whole update with ADM01, but changes
			    	 			// already applied to adm in memory stay in place.
			    	 			try {
									adm.incluiBIN(bin);
								} catch (ExcecaoObjetoInvalido e) { throw new ExcecaoDadoInvalido(
										"ADM01", e);
								}
			    	 		}
			    		 }
					}
				}      	
			}
		     
		    // Intervals follow the same exclusao, alteracao and inclusao rules as single BINs and
		    // report an invalid interval as ADM02.
		    if(dadosAdm.getIntervalosBins()!=null)
			{
				Enumeration intBins = dadosAdm.getIntervalosBins().getValor().elements();
				if(intBins!=null){
					while (intBins.hasMoreElements()) {
						CSIDebug.println("MontaAdministradoraCartoes::altera - bins tem elementos");
						DadoOpcaoVetorIntervaloBIN dovIntBin = (DadoOpcaoVetorIntervaloBIN) intBins.nextElement();	
						String operacao = ((DadoOpcaoVetorGeral)dovIntBin).getTipoOperacao();
			    	 	 IntervaloBIN intBin = (IntervaloBIN)dovIntBin.getValor();
			    	 	 if(operacao!=null)
			    		 {
			    	 		if(operacao.equals("exclusao") || operacao.equals("alteracao") )
			    	 		{
			    	 			adm.excluiIntervaloBIN(intBin);
			    	 		} 
			    	 		if(operacao.equals("inclusao")|| operacao.equals("alteracao")) 
			    	 		{	
			    	 			try {
									adm.incluiIntervaloBIN(intBin);
								} catch (ExcecaoObjetoInvalido e) { throw new ExcecaoDadoInvalido(
										"ADM02", e);
								}
			    	 		}
			    		 }
					}
				}      	
			}
			
			try {
				// The date is optional here: it is written only when the wrapper and its value are
				// both non-null and flagged. A rejected date is rethrown as ExcecaoDadoInvalido.
				if(dadosAdm.getDataUltimaAlteracao() != null && dadosAdm.getDataUltimaAlteracao().getValor()!=null && dadosAdm.getDataUltimaAlteracao().getAltera())
				{
					adm.setDataUltimaAlteracao(dadosAdm.getDataUltimaAlteracao().getValor() );
				}
			} catch (ExcecaoDataInvalida e) {
				throw new ExcecaoDadoInvalido(e);
			}
		}
		else
		{
			throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta() );
		}
		
		return adm;
	}	
	
	/**
	 * The alterations and the version check happen first in altera, so a version mismatch means
	 * nothing is written.
	 */
	public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido
	{
		AdministradoraCartoes administradora = (AdministradoraCartoes) altera(dado, checaVersao);
		//altera os atributos do objeto de acordo com os dados
		cadastroAdministradoras.atualiza(administradora);
	}
	
	/**
	 * Reports whether an administrator with the request's code exists; the type check and the code
	 * check both run before the registry is asked.
	 */
	public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		if(!(dado instanceof DadosAdministradoraCartoes))
		{
			throw new ExcecaoDadoInvalido("TG40","AdministradoraCartoes",null,null); 
		}
		
		ChaveString chave = (ChaveString) getChave(dado);
		return cadastroAdministradoras.consulta(chave);
	}
	
	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido
	{
		if(!(dado instanceof DadosAdministradoraCartoes))
		{
			throw new ExcecaoDadoInvalido("TG40","AdministradoraCartoes",null,null); 
		}
		
		ChaveString chave = (ChaveString) getChave(dado);
		cadastroAdministradoras.exclui(chave);		
	}
	
	/**
	 * The key is the administrator code as a ChaveString; a missing wrapper or a null value throws
	 * TG35 instead of returning null.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido 
	{
		if(!(dado instanceof DadosAdministradoraCartoes))
		{
			throw new ExcecaoDadoInvalido("TG40","AdministradoraCartoes",null,null); 
		}
		
		DadosAdministradoraCartoes dados = (DadosAdministradoraCartoes) dado;
		
		ChaveString chave = null;

		if( dados.getCodigoAdministradora()!=null && dados.getCodigoAdministradora().getValor()!=null)			
			chave = new ChaveString( dados.getCodigoAdministradora().getValor() );
		else 
			throw new ExcecaoDadoInvalido("TG35");
		
		return chave;
	}
    
	/**
	 * The type is checked here because monta casts without checking.
	 */
	public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente
	{
		if(!(dado instanceof DadosAdministradoraCartoes))
		{
			throw new ExcecaoDadoInvalido("TG40","AdministradoraCartoes",null,null); 
		}
		
		cadastroAdministradoras.inclui((AdministradoraCartoes) monta(dado) );
	}

    /**Teste do componente*/
    public static void main(String[] args)
    {
	  try {
		ConcentradorCadastrosP2K c = new ConcentradorCadastrosP2K();
	 	// Manual test: it builds a request with only code, name and mask, runs it through monta
	 	// and compares the result of getDados with the input.
	 	MontaAdministradoraCartoes montaAdm = new MontaAdministradoraCartoes(c.getCadastroAdministradora());
	 	
	 	DadosAdministradoraCartoes dados = new DadosAdministradoraCartoes();
	 	dados.resetAtualizaCampos();
	 	
	 	DadoString codigoAdm = new DadoString();
	 	DadoString nome = new DadoString();
	 	DadoString mascara = new DadoString();
	 	DadoVetor bins = new DadoVetor();
	 	DadoVetor intervalosBins = new DadoVetor();
	 	DadoAutorizadora autorizadora = new DadoAutorizadora();
	 	
	 	System.out.println("Criou os dados");
	 	
	 	//atribui valores aos dados
	 	codigoAdm.setValor("1234567");
	 	nome.setValor("Administradora 1");
	 	mascara.setValor("ADM1");
	 	
	 	System.out.println("Atribuiu valores aos dados");
	 	
	 	dados.setCodigoAdministradora(codigoAdm);
	 	System.out.println("Atualiza os dados 1");
	 	dados.setNome(nome);
	 	System.out.println("Atualiza os dados 2");
	 	dados.setMascara(mascara);
	 	System.out.println("Atualiza os dados 3");

	 	System.out.println("Atualizou os dados");
	 	
			
			// equals is given the data regenerated from the built object, so a mismatch shows a
			// field lost between monta and getDados.
			if(dados.equals((DadosAdministradoraCartoes)((AdministradoraCartoes)montaAdm.monta(dados)).getDados()))
				System.out.println("Teste de integridade OK"); 
			else
				System.out.println("Teste de integridade falhou"); 

	  } catch (ExcecaoLocal local) {
		  System.out.println("Erro na criacao de algum objeto ou na recuperacao de um cadastro");
	  } catch (ExcecaoErroCAD cad) {
		  System.out.println("Erro na montagem da loja");
	  }
    }

    /**
     * Builds an unsaved object from the request. Unlike altera, change flags are ignored and every
     * BIN and interval is included.
     */
    public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido
    {
    	CSIDebug.println("MontaAdministradoraCartoes::Monta - inicio");
        // A default Autorizadora stays in place unless both the code and name wrappers are
        // present, so the administrator always receives some authorizer.
        Autorizadora autorizadora = new Autorizadora();
        DadosAdministradoraCartoes dadoAdm = (DadosAdministradoraCartoes)dado;
		  DadoAutorizadora dadoAutorizadora = dadoAdm.getAutorizadora();		  
		  if( dadoAutorizadora.getCodigo()!= null)
		  {
			  if( dadoAutorizadora.getNome()!= null )
  		      {
				  autorizadora = new Autorizadora(dadoAutorizadora.getCodigo().getValor(), dadoAutorizadora.getNome().getValor());   			  
			  
		          DadoParametrosAutorizadora dadoParametrosAutorizadora =  ( DadoParametrosAutorizadora )dadoAutorizadora.getParametrosAutorizadora();   
			      boolean calcDigVer = dadoParametrosAutorizadora.getCalcDigitoVer().getValor();
	 			  byte algorDigVer = dadoParametrosAutorizadora.getAlgorDigitoVer().getValor();
				  boolean calcVenc = dadoParametrosAutorizadora.getTstVenc().getValor();
			      byte algVencCartao = dadoParametrosAutorizadora.getAlgorVencCartao().getValor();
				  ParamsDebitoCredito paramsDebitoCredito = dadoParametrosAutorizadora.getParamsDebitoCredito().getValor();			   				  
	 			  byte maxDebito = dadoParametrosAutorizadora.getMaxDeb().getValor();
	 			  byte maxCrédito = dadoParametrosAutorizadora.getMaxCred().getValor();
				  
	 			  ParametrosAutorizadora parametrosAutorizadora =  new ParametrosAutorizadora ( calcDigVer, algorDigVer, calcVenc, algVencCartao, paramsDebitoCredito, maxDebito, maxCrédito );
				  
	  	          autorizadora.setParametrosAutorizadora( parametrosAutorizadora);  	        
		          autorizadora.setVan(dadoAutorizadora.getVan().getValor());
		      }	           
		  }
		  
		  // Code and name are read without null checks, so both wrappers must be set before monta
		  // is called.
		  AdministradoraCartoes adm = new AdministradoraCartoes((String)dadoAdm.getCodigoAdministradora().getValor(),(String)dadoAdm.getNome().getValor());
		  
		  adm.setMascara(dadoAdm.getMascara().getValor());
	      if(autorizadora!=null)
	      {
	         adm.setAutorizadora(autorizadora);
	      }
	      
	      Vector vetorBins = null;
	      
	      // An absent BIN wrapper means no BINs. A present wrapper holding a null vector is
	      // rejected with ADM01, and so is any single invalid BIN, which aborts the whole build.
	      if(dadoAdm.getBins()!=null)
	      {
	      	vetorBins = dadoAdm.getBins().getValor();
		    	if (vetorBins==null)
		    		throw new ExcecaoDadoInvalido( new ExcecaoObjetoInvalido("ADM01") );
		    	else{
		    		// Inclui os BINS
		    		for(int i=0; i<vetorBins.size(); i++){
		    			DadoOpcaoVetorBIN dovBin = (DadoOpcaoVetorBIN) vetorBins.get(i);
			    	   BIN bin = dovBin.getValor();
			    	   try {
							adm.incluiBIN(bin);
						} catch (ExcecaoObjetoInvalido e) { throw new ExcecaoDadoInvalido(
								"ADM01", e);
						}
	    	       }
		    	}	      
	      }
		  
	      Vector vetorIntervalosBins = null;
			
	      // Intervals are handled like BINs: a null vector or an invalid entry aborts with ADM02.
	      if(dadoAdm.getIntervalosBins()!=null)
	      {
	    	  vetorIntervalosBins = dadoAdm.getIntervalosBins().getValor();
	    	  if (vetorIntervalosBins==null)
		    		throw new ExcecaoDadoInvalido( new ExcecaoObjetoInvalido("ADM02") );
		      else{
		    	  // Inclui os Intervalos de BINS
		    	  for(int i=0;i<vetorIntervalosBins.size();i++){
			    	 DadoOpcaoVetorIntervaloBIN dovIntervaloBins = (DadoOpcaoVetorIntervaloBIN) vetorIntervalosBins.get(i);
			    	 IntervaloBIN intervaloBins = dovIntervaloBins.getValor();
			    	 try {
							adm.incluiIntervaloBIN(intervaloBins);
						} catch (ExcecaoObjetoInvalido e) { throw new ExcecaoDadoInvalido(
								"ADM02", e);}
		    	  }
		      }
	      }
		      
			try {
				// The date is mandatory here: a missing wrapper throws, unlike altera, where it is
				// optional.
				if(((DadosGerais)dadoAdm).getDataUltimaAlteracao() != null ){
						adm.setDataUltimaAlteracao(((DadosGerais)dadoAdm).getDataUltimaAlteracao().getValor() );
				} else {
					throw new ExcecaoDadoInvalido( new ExcecaoDataInvalida() );
				}
				
			} catch (ExcecaoDataInvalida e) { throw new ExcecaoDadoInvalido(e); }
			CSIDebug.println("MontaAdministradoraCartoes::Monta - fim");
			return adm;
	     
    }

	/**
	 * Each call returns a new one-element array. Operations 1, 2 and 3 give (110, 7); operations
	 * 6, 1005, 1006 and 1007 give (110, 6).
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoParametroInvalido
	{
		TipoTransacaoBanco[] retorno;

		switch(operacao)
		 {
			case 1:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(110, 7);
				break; 
			case 2:
			    retorno = new TipoTransacaoBanco[1];
		        retorno[0] = new TipoTransacaoBanco(110, 7);
				break; 
			case 3:
			    retorno = new TipoTransacaoBanco[1];
		        retorno[0] = new TipoTransacaoBanco(110, 7);
				break; 
			case 6:
			    retorno = new TipoTransacaoBanco[1];
		        retorno[0] = new TipoTransacaoBanco(110, 6);
				break; 
			case 1005:
			    retorno = new TipoTransacaoBanco[1];
		        retorno[0] = new TipoTransacaoBanco(110, 6);
				break; 
			case 1006:
			    retorno = new TipoTransacaoBanco[1];
		        retorno[0] = new TipoTransacaoBanco(110, 6);
				break; 
			case 1007:
			    retorno = new TipoTransacaoBanco[1];
		        retorno[0] = new TipoTransacaoBanco(110, 6);
			    break;
			// Any other operation code is rejected instead of returning an empty array.
			default:
			   throw new ExcecaoParametroInvalido();
		 }
		return retorno;
	}

}
