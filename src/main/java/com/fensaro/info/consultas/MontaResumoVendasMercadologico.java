/*
 * Translates a DadosResumoVendasMercadologico request into a ResumoVendasMercadologico and hands
 * it to a CadastroResumo for storage; each field of the request comes wrapped with a flag telling
 * whether it was supplied. Creation goes inclui → monta → cadastroResumo.inclui, and monta demands
 * nearly every field. Update goes atualiza → altera → cadastroResumo.atualiza, where altera loads
 * the stored record by key and overwrites only the flagged fields. consulta and exclui only build
 * the key with getChave and delegate to the store. Every public entry point except
 * getBancosUtilizados first rejects null or any other DadosGerais subtype with error TG40, and
 * checked exceptions from setters are rewrapped as ExcecaoDadoInvalido.
 */
package com.fensaro.info.consultas;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIBigDecimal;

public class MontaResumoVendasMercadologico implements IntManutencaoDados{

	/**
	 * Store that every persistence call in this class goes through; it is set once by the
	 * constructor and shared by inclui, altera, atualiza, consulta and exclui.
	 */
	CadastroResumo cadastroResumo;
	public MontaResumoVendasMercadologico(CadastroResumo newCadastroResumo) {
		cadastroResumo = newCadastroResumo;
	}
	/**
	 * Returns the stored record with the flagged fields of dado applied, without saving it;
	 * atualiza is the caller that persists the result. checaVersao decides whether the record's
	 * version number must match the one carried by dado.
	 */
	public ObjetoCadastro altera( DadosGerais dado, boolean checaVersao ) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente
	{
		if ( dado == null || !( dado instanceof DadosResumoVendasMercadologico) )
			throw new ExcecaoDadoInvalido( "TG40", "ResumoVendasMercadologico", null );
			
		DadosResumoVendasMercadologico dadosResumoVendasMercadologico = (DadosResumoVendasMercadologico) dado;
		ResumoVendasMercadologico resumoVendasMercadologico = null;
	
		// The start-of-validity date is required on update too, under code RES015 rather than the
		// RES014 that monta uses.
		if ( dadosResumoVendasMercadologico.getDataInicioValidade() == null || ! dadosResumoVendasMercadologico.getDataInicioValidade().getAltera()  )	
			throw new ExcecaoDadoInvalido( "RES015", null, "Data de início de validade não informada." );
		

		Data dataInicioValidade = dadosResumoVendasMercadologico.getDataInicioValidade().getValor();
		// The key comes from getChave, so vigencia, loja, mercadologico, nivelMercadologico and
		// porSecao must all carry values here even when their flags are off.
		resumoVendasMercadologico = (ResumoVendasMercadologico) cadastroResumo.busca( (ChaveResumo) getChave(dado) );
		
			// The comparison ignores time of day. A new start date later than the stored one is
			// refused with RES016, while the same day or an earlier one passes. The new date is
			// not written onto the record by this method.
			if ( dadosResumoVendasMercadologico.getDataInicioValidade().getValor().depoisSemHora( resumoVendasMercadologico.getDataInicioValidade() ) )
				throw new ExcecaoDadoInvalido( "RES016" );			

			// Throws only when checaVersao is true and the numbers differ. For example, stored
			// version 3 with incoming 2 fails, while checaVersao false lets any version through.
			if ( ! ( checaVersao && ( resumoVendasMercadologico.getNumeroVersao() == dadosResumoVendasMercadologico.getNumeroVersao() ) || !checaVersao ) )
				throw new ExcecaoDadoInvalido( new ExcecaoVersaoIncorreta() );
			
			// From here on each field is copied only when its wrapper is non-null and flagged, so
			// an unflagged field keeps the stored value rather than being cleared.
			if ( dadosResumoVendasMercadologico.getMercadologico()!= null && dadosResumoVendasMercadologico.getMercadologico().getAltera() )
				try{ resumoVendasMercadologico.setMercadologico( dadosResumoVendasMercadologico.getMercadologico().getValor() ); }catch(ExcecaoStringInvalido e ){ throw new ExcecaoDadoInvalido( e ); }
				
			if ( dadosResumoVendasMercadologico.getNivelMercadologico()!= null && dadosResumoVendasMercadologico.getNivelMercadologico().getAltera() )
					resumoVendasMercadologico.setNivelMercadologico( dadosResumoVendasMercadologico.getNivelMercadologico().getValor() );			 		 		
				
			if ( dadosResumoVendasMercadologico.getQtdeClientes()!= null && dadosResumoVendasMercadologico.getQtdeClientes().getAltera() )
					resumoVendasMercadologico.setQtdeClientes( dadosResumoVendasMercadologico.getQtdeClientes().getValor() );			 		 		
			
			if ( dadosResumoVendasMercadologico.getPorSecao()!= null && dadosResumoVendasMercadologico.getPorSecao().getAltera() )
				resumoVendasMercadologico.setPorSecao( dadosResumoVendasMercadologico.getPorSecao().getValor() );			 		 		

		
			// The casts to the parent types DadosResumoVendas, DadosResumo and DadosGerais reach
			// inherited accessors. The sales figures, store, vigencia and last-change date follow
			// the same copy-if-flagged rule.
			if ( ((DadosResumoVendas)dadosResumoVendasMercadologico).getValorVendas() != null  && (((DadosResumoVendas)dadosResumoVendasMercadologico).getValorVendas()).getAltera() )
				try{ ((ResumoVendas)resumoVendasMercadologico).setValorVendas( ((DadosResumoVendas)dadosResumoVendasMercadologico).getValorVendas().getValor() ); }catch(ExcecaoDadoInvalido e ){ throw new ExcecaoDadoInvalido( e ); }
				
			if ( ((DadosResumoVendas)dadosResumoVendasMercadologico).getQuantidade() != null && (((DadosResumoVendas)dadosResumoVendasMercadologico).getQuantidade()).getAltera() )
					((ResumoVendas)resumoVendasMercadologico).setQuantidade( ((DadosResumoVendas)dadosResumoVendasMercadologico).getQuantidade().getValor() );			 		 		
				
			if ( ((DadosResumoVendas)dadosResumoVendasMercadologico).getValorCusto() != null && (((DadosResumoVendas)dadosResumoVendasMercadologico).getValorCusto()).getAltera() )
					((ResumoVendas)resumoVendasMercadologico).setValorCusto( ((DadosResumoVendas)dadosResumoVendasMercadologico).getValorCusto().getValor() );			 		 		
			
			if ( ((DadosResumoVendas)dadosResumoVendasMercadologico).getImpostoSaida()!= null && ((DadosResumoVendas)dadosResumoVendasMercadologico).getImpostoSaida().getAltera() )
					((ResumoVendas)resumoVendasMercadologico).setImpostoSaida( ((DadosResumoVendas)dadosResumoVendasMercadologico).getImpostoSaida().getValor() );			 		 		
			
	
			if ( ((DadosResumo)dadosResumoVendasMercadologico).getLoja() != null && (((DadosResumo)dadosResumoVendasMercadologico).getLoja()).getAltera() )	
			{
				// A store string rejected by the setter surfaces as ExcecaoDadoInvalido, keeping
				// the caller's exception set to the declared ones.
				try{ ((Resumo)resumoVendasMercadologico).setLoja( ((DadosResumo)dadosResumoVendasMercadologico).getLoja().getValor() ); }catch(ExcecaoStringInvalido e ){ throw new ExcecaoDadoInvalido( e ); }
			}
				
			if ( ((DadosResumo)dadosResumoVendasMercadologico).getVigencia() != null && (((DadosResumo)dadosResumoVendasMercadologico).getVigencia()).getAltera() )	
			{
				try{ ((Resumo)resumoVendasMercadologico).setVigencia( ((DadosResumo)dadosResumoVendasMercadologico).getVigencia().getValor()); }catch(ExcecaoVigenciaInvalida e ){ throw new ExcecaoDadoInvalido( e ); }
			}
			
			if ( ((DadosGerais)dadosResumoVendasMercadologico).getDataUltimaAlteracao()!= null && ((DadosGerais)dadosResumoVendasMercadologico).getDataUltimaAlteracao().getAltera() )
			{
				try{ ((ObjetoCadastro)resumoVendasMercadologico).setDataUltimaAlteracao( ((DadosGerais)dadosResumoVendasMercadologico).getDataUltimaAlteracao().getValor() ); }catch(ExcecaoDataInvalida e ){ throw new ExcecaoDadoInvalido(e); }
			}
			
						
		return resumoVendasMercadologico;
		
	}	

	/**
	 * Applies the changes through altera and then persists the changed object. A failing check in
	 * altera stops the call before anything is written.
	 */
	public void atualiza( DadosGerais dado, boolean checaVersao ) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido 
	{
		if ( dado == null || !( dado instanceof DadosResumoVendasMercadologico) )
			throw new ExcecaoDadoInvalido( "TG40", "ResumoVendasMercadologico", null );
		
		ResumoVendasMercadologico resumoVendasMercadologico = (ResumoVendasMercadologico) altera( dado, checaVersao );
		cadastroResumo.atualiza( resumoVendasMercadologico );
		
		
	}

	/**
	 * Reports whether a record exists under the key built from dado, as answered by the store.
	 */
	public boolean consulta( DadosGerais dado ) throws ExcecaoErroCAD, ExcecaoDadoInvalido 
	{
		if ( dado == null || !( dado instanceof DadosResumoVendasMercadologico) )
			throw new ExcecaoDadoInvalido( "TG40", "ResumoVendasMercadologico", null );
		
		ChaveResumo chave = (ChaveResumo) getChave(dado);
		return cadastroResumo.consulta ( chave );
		

	}

	/**
	 * Removes the record whose key is built from dado. Referential-integrity and missing-record
	 * errors come from the store.
	 */
	public void exclui( DadosGerais dado ) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido 
	{
		if ( dado == null || !( dado instanceof DadosResumoVendasMercadologico) )
			throw new ExcecaoDadoInvalido( "TG40", "ResumoVendasMercadologico", null);
		
		ChaveResumo chave = (ChaveResumo) getChave(dado);
		cadastroResumo.exclui( chave );
		

	}

	/**
	 * Builds the composite key without checking the flags or nulls of the wrapped values. A
	 * missing vigencia, loja, mercadologico, nivelMercadologico or porSecao wrapper therefore
	 * fails with a NullPointerException rather than a coded error.
	 */
	public Chave getChave( DadosGerais dado )throws ExcecaoDadoInvalido 
	{
		if ( dado == null || !( dado instanceof DadosResumoVendasMercadologico) )
			throw new ExcecaoDadoInvalido( "TG40", "ResumoVendasMercadologico", null);
		
		ChaveResumo chave;
		
			
		// The third part joins the three classifying fields as text with no separator:
		// mercadologico "12" and nivel 3 give "123", followed by the text of porSecao.
		chave = new ChaveResumo ( 4, ((DadosResumoVendasMercadologico)dado).getVigencia().getValor(), ((DadosResumoVendasMercadologico)dado).getLoja().getValor(), new StringBuffer( String.valueOf(((DadosResumoVendasMercadologico)dado).getMercadologico().getValor()) ).append( ((DadosResumoVendasMercadologico)dado).getNivelMercadologico().getValor()).append( ((DadosResumoVendasMercadologico)dado).getPorSecao().getValor()).toString() ); 
			

		return chave;
	}

	/**
	 * Builds a full record with monta and asks the store to insert it; a duplicate surfaces from
	 * the store as ExcecaoObjetoJaExistente.
	 */
	public void inclui( DadosGerais dado ) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente 
	{
		if ( dado == null || !( dado instanceof DadosResumoVendasMercadologico) )
			throw new ExcecaoDadoInvalido( "TG40", "ResumoVendasMercadologico", null );
		
		cadastroResumo.inclui ( (ResumoVendasMercadologico) monta( dado) );
	}

	/**
	 * Builds a new record from dado, requiring every field except porSecao and the last-change
	 * date. Checks run in source order and the first missing field decides the error code, so a
	 * request lacking both loja and vigencia reports RES005.
	 */
	public ObjetoCadastro monta( DadosGerais dado ) throws ExcecaoErroCAD,ExcecaoDadoInvalido 
	{
		if ( dado == null || !( dado instanceof DadosResumoVendasMercadologico) )
			throw new ExcecaoDadoInvalido( "TG40", "ResumoVendasMercadologico", null );
		
		DadosResumoVendasMercadologico dadosResumoVendasMercadologico = (DadosResumoVendasMercadologico) dado;
		ResumoVendasMercadologico resumoVendasMercadologico = null;
	
		String loja = null;  
		Vigencia vigencia = null;
		String mercadologico = null;
		int nivelMercadologico = 0;
		int qtdeClientes = 0;
		CSIBigDecimal quantidade = null; 
		CSIBigDecimal valorVendas = null;
		CSIBigDecimal valorCusto = null; 
		CSIBigDecimal impostoSaida = null;
		Data dataInicioValidade = null;

		// Uses code RES014 here, against RES015 in altera for the same missing date.
		if ( dadosResumoVendasMercadologico.getDataInicioValidade() == null || ! dadosResumoVendasMercadologico.getDataInicioValidade().getAltera()  )	
			throw new ExcecaoDadoInvalido( "RES014", null, "Data de início de validade não informada." );
		
		dataInicioValidade = dadosResumoVendasMercadologico.getDataInicioValidade().getValor();
		

		if ( ((DadosResumo)dadosResumoVendasMercadologico).getLoja() == null || ! (((DadosResumo)dadosResumoVendasMercadologico).getLoja()).getAltera() )	
		{
			throw new ExcecaoDadoInvalido( "RES005");//Loja não informada
		}
		loja = ((DadosResumo)dadosResumoVendasMercadologico).getLoja().getValor(); 		
		
			
		if ( ((DadosResumo)dadosResumoVendasMercadologico).getVigencia() == null || ! (((DadosResumo)dadosResumoVendasMercadologico).getVigencia()).getAltera() )	
		{
			throw new ExcecaoDadoInvalido( "RES006");//Vigência não informada
		}
					
		vigencia = ((DadosResumo)dadosResumoVendasMercadologico).getVigencia().getValor();  
		
		
					
		if ( dadosResumoVendasMercadologico.getMercadologico() == null || ! dadosResumoVendasMercadologico.getMercadologico().getAltera() )	
		{
			throw new ExcecaoDadoInvalido( "RES030");//Código Mercadológico não informado
		}
		mercadologico = dadosResumoVendasMercadologico.getMercadologico().getValor(); 
		
		
			
		if ( dadosResumoVendasMercadologico.getNivelMercadologico() == null || ! dadosResumoVendasMercadologico.getNivelMercadologico().getAltera() )	
		{
			throw new ExcecaoDadoInvalido( "RES031");//Nível Mercadológico não informado
		}
		nivelMercadologico = dadosResumoVendasMercadologico.getNivelMercadologico().getValor();
		
		
		if ( dadosResumoVendasMercadologico.getQtdeClientes() == null || ! dadosResumoVendasMercadologico.getQtdeClientes().getAltera() )	
		{
			throw new ExcecaoDadoInvalido( "RES032");//Quantidade de Clientes não informada
		}
		qtdeClientes = dadosResumoVendasMercadologico.getQtdeClientes().getValor(); 
		
		
		
		// Quantity is checked before sales value, so a request missing both reports RES034 even
		// though RES033 is the lower code.
		if ( ((DadosResumoVendas)dadosResumoVendasMercadologico).getQuantidade() == null || ! ((DadosResumoVendas)dadosResumoVendasMercadologico).getQuantidade().getAltera() )	
		{
			throw new ExcecaoDadoInvalido( "RES034");//Quantidade não informada
		}
		quantidade = ((DadosResumoVendas)dadosResumoVendasMercadologico).getQuantidade().getValor();
		
		
		
		if ( ((DadosResumoVendas)dadosResumoVendasMercadologico).getValorVendas() == null || ! ((DadosResumoVendas)dadosResumoVendasMercadologico).getValorVendas().getAltera() )	
		{
			throw new ExcecaoDadoInvalido( "RES033");//Valor de venda não informado
		}
		valorVendas = ((DadosResumoVendas)dadosResumoVendasMercadologico).getValorVendas().getValor(); 
		
		
		
		if ( ((DadosResumoVendas)dadosResumoVendasMercadologico).getValorCusto() == null || ! ((DadosResumoVendas)dadosResumoVendasMercadologico).getValorCusto().getAltera() )	
		{
			throw new ExcecaoDadoInvalido( "RES035");//Valor de custo não informado
		}
		valorCusto = ((DadosResumoVendas)dadosResumoVendasMercadologico).getValorCusto().getValor(); 
		
		
		
		if ( ((DadosResumoVendas)dadosResumoVendasMercadologico).getImpostoSaida() == null || ! ((DadosResumoVendas)dadosResumoVendasMercadologico).getImpostoSaida().getAltera() )	
		{
			throw new ExcecaoDadoInvalido( "RES036");//Valor de imposto não informado
		}
		impostoSaida = ((DadosResumoVendas)dadosResumoVendasMercadologico).getImpostoSaida().getValor();
		
		
		
	// The constructor may reject the store string, the vigencia or the numeric data. All three are
	// rethrown as a new ExcecaoDadoInvalido wrapping the original.
	try{
			resumoVendasMercadologico = new ResumoVendasMercadologico( loja, 
				 vigencia, 
				  mercadologico, 
				  nivelMercadologico, 
				  qtdeClientes, 
				  quantidade, 
				  valorVendas, 
				  valorCusto, 
				  impostoSaida );
		}catch(ExcecaoStringInvalido e ){ throw new ExcecaoDadoInvalido( e ); }
		 catch(ExcecaoVigenciaInvalida e ){ throw new ExcecaoDadoInvalido( e ); }
		 catch(ExcecaoDadoInvalido e ){ throw new ExcecaoDadoInvalido( e ); }
		// The start-of-validity date is not a constructor argument, so it is set afterwards; a
		// date refused by the setter becomes ExcecaoDadoInvalido.
		try{ ((ObjetoCadastro)resumoVendasMercadologico).setDataInicioValidade( dataInicioValidade ); }catch(ExcecaoDataInvalida e ){ throw new ExcecaoDadoInvalido(e); }
		
		
		
		// porSecao is optional on creation and applied only when flagged; otherwise it is left as
		// the constructor set it, even though getChave later reads it unconditionally.
		if ( ! (dadosResumoVendasMercadologico.getPorSecao() == null || ! dadosResumoVendasMercadologico.getPorSecao().getAltera())) 
			resumoVendasMercadologico.setPorSecao( dadosResumoVendasMercadologico.getPorSecao().getValor());			 		 		

		
		// The last-change date is likewise optional and is copied only when its wrapper is present
		// and flagged.
		if ( ((DadosGerais)dadosResumoVendasMercadologico).getDataUltimaAlteracao()!= null && ((DadosGerais)dadosResumoVendasMercadologico).getDataUltimaAlteracao().getAltera() )
			try{ ((ObjetoCadastro)resumoVendasMercadologico).setDataUltimaAlteracao( ((DadosGerais)dadosResumoVendasMercadologico).getDataUltimaAlteracao().getValor() ); }catch(ExcecaoDataInvalida e ){ throw new ExcecaoDadoInvalido( e ); }
		
		
		return (ObjetoCadastro) resumoVendasMercadologico;
	}

	
	/**
	 * Maps an operation code to the single bank/object pair the transaction needs. Codes 1, 2 and
	 * 3 share one pair, and codes 6, 1005, 1006 and 1007 share another. Any other code raises
	 * ExcecaoParametroInvalido. Each call returns a fresh one-element array.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado )
	throws ExcecaoParametroInvalido{
		
		TipoTransacaoBanco[] retorno;
		// cada operação usa um único par banco/objeto
		switch(operacao)
		{
			case 1:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(105, 7); 
				break;
		
			case 2:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(105, 7); 
				break;
	
			case 3:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(105, 7); 
				break;
			
			case 6:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(105, 6); 
				break;
	
			case 1005:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(105, 6); 
				break;
	
			case 1006:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(105, 6); 
				break;
			
			case 1007:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(105, 6); 
				break;
			
			// Operation codes without a mapping, for example 4 or 5, are refused here.
			default:
				throw new ExcecaoParametroInvalido();
		}
				
		return retorno;
	}
}
