/*
 * Builds or updates an Autorizadora from DadosAutorizadora and resolves its Van through the
 * concentrator's van registry. When the lookup reports the van missing, it creates a new van and
 * registers it. atualiza loads the stored authorizer by code and overwrites its name and
 * parameters, while monta creates a new one. Both rethrow ExcecaoCADFatal as ExcecaoErroCAD.
 */
package com.fensaro.info.administradoras;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;

public class MontaAutorizadora {

	private ConcentradorCadastrosComponente conc;
	
	public MontaAutorizadora(ConcentradorCadastrosComponente c)
	{
		this.conc = c;
	}
	
	public Autorizadora atualiza(DadosGerais autorizadora, boolean checaVersao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		Autorizadora aut;
		DadosAutorizadora dadoAut = (DadosAutorizadora) autorizadora;
		Van v = null;
		try {
			// The stored authorizer is loaded by code; a missing one propagates as
			// ExcecaoObjetoInexistente.
			aut = (Autorizadora) this.conc.getCadastroAutorizadoras().busca( new ChaveString(dadoAut.getCodigoAutorizadora().getValor()) );
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		
		aut.setNome(dadoAut.getNome().getValor());	
		
		aut.setParametrosAutorizadora( dadoAut.getParametrosAutorizadora() );
        
        // A null van value clears the van in the else branch, so the stored van is not kept.
        if(dadoAut.getVan().getValor()!=null)
        {
           try 
           {
              v = (Van) this.conc.getCadastroVans().busca( new ChaveString(dadoAut.getVan().getValor()) );
              aut.setVan(v);
           }
           catch (ExcecaoObjetoInexistente inexistente)
           {
              try 
              {
                 // If registering the new van raises ExcecaoObjetoJaExistente or
                 // ExcecaoParametroInvalido, setVan is skipped and the authorizer keeps the van it
                 // already had.
                 v = new Van( dadoAut.getVan().getValor() );
                 this.conc.getCadastroVans().inclui(v);
                 aut.setVan(v);
              }
              catch (ExcecaoObjetoJaExistente local) 	{ } 
              catch (ExcecaoParametroInvalido local) 	{ }
	      	  catch (ExcecaoCADFatal e) { throw new ExcecaoErroCAD(e); }
           }
           catch (ExcecaoCADFatal e) { throw new ExcecaoErroCAD(e); }
        }
        else
        	aut.setVan(null);
		
		return aut;
		
	}
	
	public Autorizadora monta(DadosGerais dado) throws ExcecaoErroCAD {
		DadosAutorizadora dadoAut = (DadosAutorizadora) dado;
		Van v = null;
		Autorizadora aut = new Autorizadora(dadoAut.getCodigoAutorizadora().getValor(), dadoAut.getNome().getValor() );
  		
		// Here a null van value leaves the new authorizer without a van, since there is no else
		// branch.
		if(dadoAut.getVan().getValor()!=null)
        {
           try 
           {
              v = (Van) this.conc.getCadastroVans().busca( new ChaveString(dadoAut.getVan().getValor()) );
              aut.setVan(v);
           }
           catch (ExcecaoObjetoInexistente inexistente)
           {
              try 
              {
                 v = new Van( dadoAut.getVan().getValor() );
                 this.conc.getCadastroVans().inclui(v);
                 aut.setVan(v);
              }
              catch (ExcecaoObjetoJaExistente local) 	{ } 
              catch (ExcecaoParametroInvalido local) 	{ }
	      	   catch (ExcecaoCADFatal e) { throw new ExcecaoErroCAD(e); }
           }
           catch (ExcecaoCADFatal e) { throw new ExcecaoErroCAD(e); }
		}
			
        // Parameters are copied only when present; atualiza copies them even when null.
        if(dadoAut.getParametrosAutorizadora() != null)
           aut.setParametrosAutorizadora( dadoAut.getParametrosAutorizadora() );
		
		return aut;
	}

}
