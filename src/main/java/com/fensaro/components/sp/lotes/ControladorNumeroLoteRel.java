/*
 * Stores and reads batch numbering through the general DAL factory: the ULG counter, each
 * component's ULA, the components themselves, and the mapping from a released batch to its bank.
 * Reads go straight to the DAL. Each write opens a transaction on FabricaDALEP.getBancoEP(), makes
 * one DAL call and then commits. On failure it rolls back, rethrows ExcecaoErroCAD unchanged and
 * wraps other ExcecaoLocal errors in ExcecaoErroCAD. Two methods also rethrow their not-found or
 * already-exists exception unchanged. zeraULG goes through setULG, so it uses the same transaction
 * path.
 */
package com.fensaro.components.sp.lotes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.lotes.NumerosLoteComponente;
import com.fensaro.info.lotes.mapeamentoLoteBanco.MapeamentoLoteBanco;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

public class ControladorNumeroLoteRel implements IntControladorNumeracaoLote {
  

    /**
     * Deletes every mapping dated before the cutoff inside one transaction, so the deletion is
     * committed or rolled back as a whole.
     */
    public void apagaMapeamento(Data ateAntesData) throws ExcecaoErroCAD {
	try{
	    	FabricaDALEP.getBancoEP().beginTransaction(7); 
		FabricaDALGeral.getCadastroMapeamentoLoteBanco().apagaMapeamentoAteAntesData(ateAntesData);
	        FabricaDALEP.getBancoEP().commitTransaction();
		return;
	} catch (ExcecaoErroCAD e){
		// A rollback failure is only printed, so the exception that caused the rollback is the one
		// that reaches the caller.
		try{FabricaDALEP.getBancoEP().rollbackTransaction();}catch(Exception ig){ig.printStackTrace();}
		throw e;
	} catch (ExcecaoLocal e){
		try{FabricaDALEP.getBancoEP().rollbackTransaction();}catch(Exception ig){ig.printStackTrace();}
		// Other local errors are wrapped so callers of this method only have to handle
		// ExcecaoErroCAD.
		throw new ExcecaoErroCAD(e);
	}
    }


    public String getBanco(int ulg) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
	// The mapping key is the decimal text of the batch id, e.g. 42 is looked up as
	// ChaveString("42").
	return FabricaDALGeral.getCadastroMapeamentoLoteBanco().busca(new ChaveString(""+ulg)).getBanco();
    }


    public int getULA(ChaveString cod, boolean hoje) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
	return FabricaDALGeral.getCadastroNumeracaoLote().busca(cod).getULAHoje();
    }

	
    public long getULG(boolean diaAnterior) throws ExcecaoErroCAD {
	return FabricaDALGeral.getCadastroNumeracaoLote().getULGHoje();
    }


    public int getUltimoLoteGeradoParaBase(Data data, String BD) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
	// Reads the batch-to-bank mapping that loteLiberado fills, filtered by day and bank.
	return FabricaDALGeral.getCadastroMapeamentoLoteBanco().buscaUltimoLoteNaDataBanco(data, BD);
    }


    public void incrementaULG(boolean diaAnterior) throws ExcecaoErroCAD {
	
	try{
	    	FabricaDALEP.getBancoEP().beginTransaction(7); 
	    	// Reads the stored value and writes it back plus one within the same transaction, e.g.
	    	// 41 becomes 42.
	    	FabricaDALGeral.getCadastroNumeracaoLote().setULGHoje(FabricaDALGeral.getCadastroNumeracaoLote().getULGHoje() + 1);
	      	FabricaDALEP.getBancoEP().commitTransaction();
	      	return;
	} catch (ExcecaoErroCAD e){
		try{FabricaDALEP.getBancoEP().rollbackTransaction();}catch(Exception ig){ig.printStackTrace();}
		throw e;
	} catch (ExcecaoLocal e){
		try{FabricaDALEP.getBancoEP().rollbackTransaction();}catch(Exception ig){ig.printStackTrace();}
		throw new ExcecaoErroCAD(e);
	}	
	
    }


    public void setULG(long l, boolean hoje) throws ExcecaoErroCAD {
	
	try{
	    	FabricaDALEP.getBancoEP().beginTransaction(7); 
	    	FabricaDALGeral.getCadastroNumeracaoLote().setULGHoje(l);
	      	FabricaDALEP.getBancoEP().commitTransaction();
	      	return;
	} catch (ExcecaoErroCAD e){
		try{FabricaDALEP.getBancoEP().rollbackTransaction();}catch(Exception ig){ig.printStackTrace();}
		throw e;
	} catch (ExcecaoLocal e){
		try{FabricaDALEP.getBancoEP().rollbackTransaction();}catch(Exception ig){ig.printStackTrace();}
		throw new ExcecaoErroCAD(e);
	}
    }


    public void zeraULG(boolean diaAnterior) throws ExcecaoErroCAD {
	// Delegates with 0 so the reset gets the same transaction and error handling as setULG.
	setULG(0,diaAnterior);
    }


    public void atualizaULA(ChaveString cod, int ulg, boolean hoje)
                            throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
	try{
		FabricaDALEP.getBancoEP().beginTransaction(7); 
		FabricaDALGeral.getCadastroNumeracaoLote().setULAHoje(cod, ulg);
		FabricaDALEP.getBancoEP().commitTransaction();
		return;
	} catch (ExcecaoErroCAD e){
		try{FabricaDALEP.getBancoEP().rollbackTransaction();}catch(Exception ig){ig.printStackTrace();}
		throw e;
	} catch (ExcecaoObjetoInexistente e){
		try{FabricaDALEP.getBancoEP().rollbackTransaction();}catch(Exception ig){ig.printStackTrace();}
		throw e;
	} catch (ExcecaoLocal e){
		try{FabricaDALEP.getBancoEP().rollbackTransaction();}catch(Exception ig){ig.printStackTrace();}
		throw new ExcecaoErroCAD(e);
	}
    }


    public void excluiComponente(ChaveString loja)
                          throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
	try{	    	
	    	FabricaDALEP.getBancoEP().beginTransaction(7); 
	   	FabricaDALGeral.getCadastroNumeracaoLote().exclui(loja);
	   	FabricaDALEP.getBancoEP().commitTransaction();
	   	return;
	} catch (ExcecaoErroCAD e){
		try{FabricaDALEP.getBancoEP().rollbackTransaction();}catch(Exception ig){ig.printStackTrace();}
		throw e;
	} catch (ExcecaoLocal e){
		try{FabricaDALEP.getBancoEP().rollbackTransaction();}catch(Exception ig){ig.printStackTrace();}
		throw new ExcecaoErroCAD(e);
	}
    }
    
	
    public int getUltimoLoteGeradoAntesData(Data data, ChaveString loja) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
	// Queries the mapping table by the date alone.
	return FabricaDALGeral.getCadastroMapeamentoLoteBanco().buscaUltimoLoteAteAntesData(data);
    }
    
	
    public void incluiComponente(ChaveString loja) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente {
		try{
			FabricaDALEP.getBancoEP().beginTransaction(7); 
			// Inserts a new NumerosLoteComponente built only from the key, so its starting numbers
			// come from that class's constructor.
			FabricaDALGeral.getCadastroNumeracaoLote().inclui(new NumerosLoteComponente(loja));
		    	FabricaDALEP.getBancoEP().commitTransaction();
		    	return;
		} catch (ExcecaoErroCAD e){
			try{FabricaDALEP.getBancoEP().rollbackTransaction();}catch(Exception ig){ig.printStackTrace();}
			throw e;
		} catch (ExcecaoObjetoJaExistente e){
			try{FabricaDALEP.getBancoEP().rollbackTransaction();}catch(Exception ig){ig.printStackTrace();}
			throw e;
		} catch (ExcecaoLocal e){
			try{FabricaDALEP.getBancoEP().rollbackTransaction();}catch(Exception ig){ig.printStackTrace();}
			throw new ExcecaoErroCAD(e);
		}
    }


	public void loteLiberado(Data data, String banco, int ulg) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente{
		try{
			FabricaDALEP.getBancoEP().beginTransaction(7); 
		    	// Works on a new Data built from the argument before its time is cleared.
		    	data = new Data(data);
		      	try{
			  	// Clears the time so the mapping is keyed by day, e.g. 14:35:10 becomes 00:00:00.
			  	// Any error here is swallowed, and the date is then stored with whatever time it
			  	// holds.
			  	data.getHora().setHoras(0);
		          	data.getHora().setMinutos(0);
		          	data.getHora().setSegundos(0);}
		      	catch (Exception e){}
		      	// Records that batch ulg was released to banco on that day. getBanco and the two
		      	// last-batch queries read these records.
		      	MapeamentoLoteBanco variavel = new MapeamentoLoteBanco(data, banco, ulg);
		      	FabricaDALGeral.getCadastroMapeamentoLoteBanco().inclui(variavel);
		      	FabricaDALEP.getBancoEP().commitTransaction();
		      	return;
		} catch (ExcecaoErroCAD e){
			try{FabricaDALEP.getBancoEP().rollbackTransaction();}catch(Exception ig){ig.printStackTrace();}
			throw e;
		} catch (ExcecaoLocal e){
			try{FabricaDALEP.getBancoEP().rollbackTransaction();}catch(Exception ig){ig.printStackTrace();}
			throw new ExcecaoErroCAD(e);
		}
	}

}
